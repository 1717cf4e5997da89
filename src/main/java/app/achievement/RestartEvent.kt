package app.achievement

/**
 * Posted on EventBus to start the game anew: every open game screen closes on it.
 * Declares no members, so instances carry no data.
 */
class RestartEvent {
}
