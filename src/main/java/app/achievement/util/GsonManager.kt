package app.achievement.util

import com.google.gson.Gson

/**
 * The one Gson the game reads and writes its JSON with.
 */
object GsonManager {
    val instance: Gson = Gson()
}
