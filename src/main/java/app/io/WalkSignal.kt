/*
 * Enumerates the two walk signals, SKIP and TERMINATE, in declaration order.
 */
package app.io

public enum class WalkSignal {
    SKIP,
    TERMINATE
}
