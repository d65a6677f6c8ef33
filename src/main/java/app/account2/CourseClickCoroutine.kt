/*
 * Actor body for the course entry: each received click opens the usage-course web page, then waits
 * 500 ms before making the target clickable again if disable is set.
 */
package app.account2

import android.view.View
import android.widget.TextView
import com.syrezo.findme.R
import framework.web.WebFragment
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<TextView>.courseClick(target: View, disable: Boolean, owner: MeFragment) {
    for (course in channel) {
        owner.dialogHost?.showFragment(WebFragment.newInstance("https://help.example/find_content/howto", owner.getString(R.string.use_course)))
        delay(500)
        if (disable) {
            target.isClickable = true
        }
    }
}
