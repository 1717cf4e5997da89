package app.achievement

/**
 * Declares no members, so instances carry no data.
 */
class EmptyMarker {
}
