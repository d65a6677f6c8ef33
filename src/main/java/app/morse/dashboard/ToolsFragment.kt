/*
 * Wires the tools screen's four cards to their actions, each through its own actor launched on the
 * main dispatcher in the view lifecycle scope. A click hands the card to its actor, which runs the
 * action and then re-enables the card. The "more" card only shows a toast. The Morse code and
 * ruler cards open dialog fragments through dialogHost. The SOS card checks the account view model
 * first. Because the actors live in viewLifecycleOwner's scope, they are cancelled when the view
 * is destroyed and rebuilt on the next onViewCreated.
 */
package app.morse.dashboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.R
import app.account.AccountViewModel
import app.emergency.SendSosFragment
import common.ext.startLogin
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import lib.core.ui.fragment.BaseFragment

class ToolsFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so binding state and user details are shared with any other
     * fragment of that activity using AccountViewModel.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tools
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each card disables itself on click and feeds a conflated actor; it becomes
        // clickable again once the action and a 500 ms pause have finished.
        requireView().findViewById<MaterialCardView>(R.id.more)?.let { more ->
            viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // The loop suspends between clicks and ends only when the actor's scope is
                // cancelled with the view.
                for (view in channel) {
                    showToast("更多功能正在制作，敬请期待!")
                    delay(500)
                    view.isClickable = true
                }
            }.let { channel ->
                more.setOnClickListener {
                    more.isClickable = false
                    // The card is already unclickable, so at most one element is waiting in the
                    // conflated channel.
                    channel.offer(more)
                }
            }
        }
        requireView().findViewById<MaterialCardView>(R.id.sos)?.let { sos ->
            viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    // A bound account opens the SOS sender; otherwise the login flow is started
                    // with the stored userId and mobile.
                    if (viewModel.isBound()) {
                        // If dialogHost is null nothing opens, yet the card is still re-enabled
                        // after the pause.
                        dialogHost?.let {
                            it.showFragment(SendSosFragment())
                        }
                    } else {
                        runWithContext {
                            startLogin(activity,
                                host = dialogHost,
                                userId = viewModel.userId,
                                mobile = viewModel.mobile,
                                viewModel = viewModel
                            )
                        }
                    }
                    // The pause follows either branch, so a quick second tap cannot start a second
                    // login or SOS dialog.
                    delay(500)
                    view.isClickable = true
                }
            }.let { channel ->
                sos.setOnClickListener {
                    sos.isClickable = false
                    channel.offer(sos)
                }
            }
        }
        requireView().findViewById<MaterialCardView>(R.id.morseCode)?.let { morseCode ->
            viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    // Same pattern as SOS, without the binding check.
                    dialogHost?.let {
                        it.showFragment(MorseCodeFragment())
                    }
                    delay(500)
                    view.isClickable = true
                }
            }.let { channel ->
                morseCode.setOnClickListener {
                    morseCode.isClickable = false
                    channel.offer(morseCode)
                }
            }
        }
        requireView().findViewById<MaterialCardView>(R.id.ruler)?.let { ruler ->
            viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (view in channel) {
                    dialogHost?.let {
                        it.showFragment(RulerFragment())
                    }
                    delay(500)
                    view.isClickable = true
                }
            }.let { channel ->
                ruler.setOnClickListener {
                    ruler.isClickable = false
                    channel.offer(ruler)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Only the base behaviour runs here; the actors need no manual cleanup because their scope
        // ends with the view.
        super.onDestroyView()
    }
}
