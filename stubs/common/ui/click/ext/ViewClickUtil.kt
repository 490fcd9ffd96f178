/*
 * Stand-in for the maker's common library click helper, which no registry serves: a click that
 * runs at most once per `time` milliseconds, against double taps.
 */
@file:JvmName("ViewClickUtil")

package common.ui.click.ext

import android.os.SystemClock
import android.view.View

@JvmOverloads
fun View.singleClick(time: Long = 600, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= time) {
            last = now
            block(it)
        }
    }
}
