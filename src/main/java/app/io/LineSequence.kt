/*
 * Yields a BufferedReader's lines lazily, one readLine per element. Every iterator() call wraps
 * the same reader, so the lines are consumed only once across all iterators.
 */
package app.io

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        var nextValue: String? = null
        var done = false

        override fun hasNext(): Boolean {
            // Reads ahead at most one line, and done blocks further reads after the end.
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextValue
            nextValue = null
            return answer!!
        }
    }
}
