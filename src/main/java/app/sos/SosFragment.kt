/*
 * Gates three cards on the screen behind the same two checks from the shared AccountViewModel.
 * When isBound() is false it starts login and posts a "login_interceptor" event. When isVerified()
 * is false it shows VipDialog and posts a "vip_block_touch_off" event. Otherwise it opens that
 * card's own screen. Each click listener disables its card and sends it to that card's actor,
 * which runs on the main dispatcher in the view lifecycle scope and ends with the view.
 */
package app.sos

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.R
import app.account.AccountViewModel
import app.emergency.SendSosFragment
import common.ext.startLogin
import app.event.InterceptData
import app.event.TrackData
import app.payment.VipDialog
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import framework.event.EventBus
import lib.core.ui.fragment.BaseFragment

class SosFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_sos

    /**
     * activityViewModels returns the instance owned by the host activity, so the account state is
     * the one the activity and its other fragments see.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById may return null; then this card gets neither an actor nor a listener.
        view.findViewById<MaterialCardView>(R.id.sosBtn)?.let { sosBtn ->
            // Conflated actor: taps arriving while one is handled are dropped; the card is re-enabled 500 ms later.
            @OptIn(ObsoleteCoroutinesApi::class)
            val sosChannel = viewLifecycleOwner.lifecycleScope.actor<MaterialCardView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // The received card is unused; each branch acts on the captured sosBtn, and the
                // loop ends only when the channel closes or the view scope is cancelled.
                for (clicked in channel) {
                    if (!viewModel.isBound()) {
                        runWithContext {
                            startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                            EventBus.post("login_interceptor", InterceptData(loginString = "", noLoginString = ""))
                        }
                    } else if (!viewModel.isVerified()) {
                        dialogHost?.showDialog(VipDialog())
                        EventBus.post("vip_block_touch_off", TrackData(eventName = "", eventPage = ""))
                    } else {
                        dialogHost?.showFragment(SendSosFragment())
                    }
                    delay(500)
                    sosBtn.isClickable = true
                }
            }
            sosBtn.setOnClickListener {
                // Clickability is turned off before sending, so further taps never reach this
                // listener until the actor restores it after its delay.
                sosBtn.isClickable = false
                // With a conflated channel offer does not suspend; a newer element replaces one
                // still pending.
                sosChannel.offer(sosBtn)
            }
        }
        view.findViewById<MaterialCardView>(R.id.fakeCall)?.let { fakeCallBtn ->
            @OptIn(ObsoleteCoroutinesApi::class)
            val fakeCallChannel = viewLifecycleOwner.lifecycleScope.actor<MaterialCardView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!viewModel.isBound()) {
                        runWithContext {
                            startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                        }
                        EventBus.post("login_interceptor", InterceptData(loginString = "", noLoginString = ""))
                    } else if (!viewModel.isVerified()) {
                        dialogHost?.showDialog(VipDialog())
                        EventBus.post("vip_block_touch_off", TrackData(eventName = "fake_calling", eventPage = ""))
                    } else {
                        // This call suspends the actor until the title dialog yields a result, so
                        // the 500 ms pause starts only after that.
                        showChangeFakeCallTitleDialog()
                    }
                    delay(500)
                    fakeCallBtn.isClickable = true
                }
            }
            fakeCallBtn.setOnClickListener {
                fakeCallBtn.isClickable = false
                fakeCallChannel.offer(fakeCallBtn)
            }
        }
        view.findViewById<MaterialCardView>(R.id.fakeApp)?.let { fakeAppBtn ->
            @OptIn(ObsoleteCoroutinesApi::class)
            val fakeAppChannel = viewLifecycleOwner.lifecycleScope.actor<MaterialCardView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!viewModel.isBound()) {
                        runWithContext {
                            startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                        }
                        EventBus.post("login_interceptor", InterceptData(loginString = "", noLoginString = ""))
                    } else if (!viewModel.isVerified()) {
                        dialogHost?.showDialog(VipDialog())
                        EventBus.post("vip_block_touch_off", TrackData(eventName = "app_mask", eventPage = ""))
                    } else {
                        // The fake-app screen goes through showDialog, while the other two cards
                        // open theirs with showFragment.
                        dialogHost?.showDialog(FakeAppFragment())
                    }
                    delay(500)
                    fakeAppBtn.isClickable = true
                }
            }
            fakeAppBtn.setOnClickListener {
                fakeAppBtn.isClickable = false
                fakeAppChannel.offer(fakeAppBtn)
            }
        }
    }

    /**
     * The dialog result is cast to String?; a null or blank title ends here with nothing shown.
     */
    suspend fun showChangeFakeCallTitleDialog() {
        (dialogHost?.showForResult(TitleInputDialog()) as String?)?.takeIf {
            it.isNotBlank()
        }?.let { title ->
            dialogHost?.showFragment(FakeCallTitleFragment().apply {
                // Any existing arguments bundle is reused, otherwise a new one is created, and the
                // title is stored under "title".
                arguments = (arguments ?: Bundle()).apply { putString("title", title) }
            })
        }
    }

    /**
     * Nothing else is released here; the three actors stop because their scope belongs to
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
