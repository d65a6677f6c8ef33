/*
 * Walks through buying VIP from the home screen against the stub server. One test opens the VIP
 * page and watches the second option's hour-long offer countdown on Robolectric's clock. The other
 * test follows an unpaid user through the prompts, pays for a month through the checkout web page
 * and checks that the prompts stop. The test completes the payment with its own request, then
 * pauses and resumes the activity so the app sees the buyer return.
 */
package app.payment

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import app.account.DateUtils
import app.account2.MeFragment
import app.checkout.web.CheckoutWebFragment
import app.config.ResourceIds
import app.emergency.SendSosFragment
import app.sos.SosFragment
import com.syrezo.findme.R
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    /** What the provider's H5 page does to hand the buyer to the pay app. */
    private fun payAppLink(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theVipPageCountsTheHourOfferDownOnItsSecondOptionAndHidesItAtTheEnd() {
        val activity = startHome()
        activity.bindPhone().requireView().requireViewById<View>(ResourceIds.locationAlert).performClick()
        waitFor { activity.shown(VipDialogFragment::class.java)?.view }.requireViewById<View>(ResourceIds.unlock).performClick()
        val list = waitFor { activity.shown(VipFragment::class.java)?.view }.requireViewById<RecyclerView>(ResourceIds.vipSpecRecyclerView)
        // The second child is the offer row, and its title is awaited only once it is visible.
        val offer = waitFor { list.getChildAt(1)?.findViewById<TextView>(R.id.tv_title)?.takeIf { it.visibility == View.VISIBLE } }
        // 59:5x means the one-hour countdown was read within its first ten seconds; the text
        // itself is the failure message.
        assertTrue(offer.text.toString(), Regex("限时特惠 剩余59:5\\d").matches(offer.text))
        // Two hours on the main looper's clock run the countdown past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        assertEquals(View.GONE, offer.visibility)
    }

    @Test
    fun anUnpaidUserGetsTheVipPromptsUntilHeBuysAMonthThroughThePayApp() {
        // The controller is kept so the activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val activity = startHome(controller)
        activity.bindPhone()
        // Both helpers switch tabs and fetch the view again on each call instead of holding one.
        fun me() = activity.tab(R.id.viewMeMenu, MeFragment::class.java).requireView()
        fun sos() = activity.tab(R.id.viewSosMenu, SosFragment::class.java).requireView().requireViewById<View>(ResourceIds.sosBtn).performClick()
        sos()
        // Before paying, SOS opens a VipDialog, which is popped so the test can go on.
        activity.dialogHost.pop(waitFor { activity.shown(VipDialog::class.java) })
        me().requireViewById<View>(ResourceIds.locationAlert).performClick()
        activity.dialogHost.pop(waitFor { activity.shown(VipDialogFragment::class.java) })

        me().requireViewById<View>(ResourceIds.unlockVip).performClick()
        val dialog = waitFor { activity.shown(VipDialog::class.java)?.view }
        val month = dialog.requireViewById<ViewGroup>(R.id.commodityFlow).children.map { it as VipSpecView }.first { it.vipSpec.title == "月度会员" }
        month.performClick()
        waitFor { month.isSelected.takeIf { it } }
        // The policy box is ticked before the pay button is pressed.
        dialog.requireViewById<CheckBox>(R.id.policyCheckBox).isChecked = true
        dialog.requireViewById<View>(R.id.wechatButton).performClick()
        val checkout = waitFor { activity.shown(CheckoutWebFragment::class.java)?.takeIf { it.view != null } }
        // The checkout dialog fills the full width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, (checkout as CheckoutWebFragment).requireDialog().window!!.attributes.width)
        val web = checkout.requireView().requireViewById<WebView>(R.id.webView)
        // Hands the pay-app link to the page's WebViewClient, as the provider page would.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, payAppLink("weixin://wap/pay?prepayid=1"))
        // The test itself requests the checkout URL with confirm=1 appended before the app checks
        // the order.
        URL(checkout.requireArguments().getString("url") + "&confirm=1").readText()
        // Pause and resume mimic leaving for the pay app and coming back.
        controller.pause().resume()

        waitFor { lastToast()?.takeIf { it == "开通成功" } }
        waitFor { me().requireViewById<View>(ResourceIds.vipInfoContainer).takeIf { it.visibility == View.VISIBLE } }
        // The expiry shown is one month from now, counted as 30 days of milliseconds.
        assertEquals(DateUtils.formatDate(30 * 86_400_000L + System.currentTimeMillis()),
            me().requireViewById<TextView>(ResourceIds.vipRemindTimes).text.toString())
        // With VIP bought, SOS opens the send page instead of a prompt.
        sos()
        waitFor { activity.shown(SendSosFragment::class.java) }
    }
}
