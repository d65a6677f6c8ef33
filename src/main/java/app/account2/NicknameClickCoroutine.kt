/*
 * Actor body for the nickname entry: an unbound user gets a go-to-login toast, a bound user with
 * loaded user info gets the account settings dialog, and the target is re-enabled after 500 ms.
 */
package app.account2

import android.view.View
import android.widget.TextView
import app.util.showToast
import com.syrezo.findme.R
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<TextView>.nicknameClick(target: View, disable: Boolean, owner: MeFragment) {
    for (modifyNickname in channel) {
        if (!owner.mainViewModel.isBound()) {
            showToast(R.string.go_to_login)
        } else {
            val userInfo = owner.mainViewModel.userInfo.value
            if (userInfo != null) {
                owner.dialogHost?.showDialog(AccountSettingFragment())
            }
        }
        delay(500)
        if (disable) {
            target.isClickable = true
        }
    }
}
