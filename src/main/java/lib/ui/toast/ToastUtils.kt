package lib.ui.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {
    /**
     * A Toast to show; center puts it in the middle of the screen.
     */
    fun makeText(context: Context, text: String, duration: Int, center: Boolean = false): Toast {
        val toast = Toast.makeText(context, text, duration)
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        return toast
    }
}
