/*
 * Routes a click by the index fixed at construction: indexes 0 and 1 open the VIP dialog, and any
 * other index opens the common-question help page in a web fragment.
 */
package app.account2

import android.view.View
import app.payment.VipDialog
import com.syrezo.findme.R
import framework.web.WebFragment

class ActionClickListener(private val index: Int, private val owner: MeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            1 -> owner.dialogHost?.showFragment(VipDialog(), null)
            0 -> owner.dialogHost?.showFragment(VipDialog(), null)
            else -> owner.dialogHost?.showFragment(WebFragment.newInstance("https://help.example/find_content/question", owner.getString(R.string.common_question)), null)
        }
    }
}
