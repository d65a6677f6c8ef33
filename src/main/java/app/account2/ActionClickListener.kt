package app.account2

import android.view.View
import app.payment.VipDialog
import framework.web.WebFragment

class ActionClickListener(private val index: Int, private val owner: MeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            1 -> {
                val dialogHost = owner.dialogHost
                if (dialogHost != null) {
                    dialogHost.showFragment(VipDialog(), null)
                }
            }
            0 -> {
                val dialogHost2 = owner.dialogHost
                if (dialogHost2 != null) {
                    dialogHost2.showFragment(VipDialog(), null)
                }
            }
            else -> {
                val dialogHost3 = owner.dialogHost
                if (dialogHost3 != null) {
                    dialogHost3.showFragment(WebFragment.newInstance("https://help.example/find_content/question", owner.getString(2131886220)), null)
                }
            }
        }
    }
}
