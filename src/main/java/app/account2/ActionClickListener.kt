package app.account2

import android.view.View
import app.payment.VipDialog
import framework.web.WebFragment

class ActionClickListener(private val index: Int, private val owner: MeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            1 -> {
                val dialogHost = owner.getDialogHost()
                if (dialogHost != null) {
                    dialogHost.openDialog(VipDialog(), null)
                }
            }
            0 -> {
                val dialogHost2 = owner.getDialogHost()
                if (dialogHost2 != null) {
                    dialogHost2.openDialog(VipDialog(), null)
                }
            }
            else -> {
                val dialogHost3 = owner.getDialogHost()
                if (dialogHost3 != null) {
                    dialogHost3.openDialog(WebFragment.newInstance("https://help.example/find_content/question", owner.getString(2131886220)), null)
                }
            }
        }
    }
}
