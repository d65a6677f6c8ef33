package app.account2

import android.view.View
import android.widget.TextView
import framework.web.WebFragment
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<TextView>.courseClick(target: View, disable: Boolean, owner: MeFragment) {
    for (course in channel) {
        owner.dialogHost?.showFragment(WebFragment.newInstance("https://help.example/find_content/howto", owner.getString(2131886526)))
        delay(500)
        if (disable) {
            target.isClickable = true
        }
    }
}
