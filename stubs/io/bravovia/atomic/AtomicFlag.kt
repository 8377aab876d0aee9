/* Stand-in for the partner framework's one-time flag (its build can't be had): require() fails once it is set. */
package io.bravovia.atomic

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag {
    private val flag = AtomicBoolean(false)

    fun require() {
        check(flag.compareAndSet(false, true)) { "Already set" }
    }

    fun reset() {
        flag.set(false)
    }
}
