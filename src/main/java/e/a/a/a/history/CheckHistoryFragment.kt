/*
 * Shows the family members whose location history can be checked, or a placeholder when none can
 * be shown. refresh() waits briefly, then checks that the account is bound and in a family. It
 * toggles the two placeholders to match, or asks the map view model to fetch members. The members
 * LiveData observer hides both placeholders and hands the list, with the verified flag, to the
 * controller. The controller's callbacks open a member's HistoryFragment or a VIP dialog.
 */
package e.a.a.a.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.client.core.R
import app.account.AccountViewModel
import app.family.FamilyFragment
import app.family2.MapViewModel
import app.home.Refreshable
import app.payment.VipDialog
import common.ext.startLogin
import com.valvivex.gpsapp.feature.history.FamilyHistoryController
import kotlinx.android.synthetic.main.fragment_check_history.*
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import lib.core.ui.fragment.BaseFragment
import app.util.setVisible

class CheckHistoryFragment : BaseFragment(), Refreshable {

    private val viewModel by viewModels<MapViewModel>()
    private val familyViewModel by activityViewModels<AccountViewModel>()
    override fun getLayoutId() = R.layout.fragment_check_history

    private val historyController = FamilyHistoryController().apply {
        onCheckTrace = {
            dialogHost?.showFragment(HistoryFragment().apply {
                // Inside apply, arguments is the new HistoryFragment's own bundle, created if
                // absent, and the member passed to onCheckTrace is stored in it under userInfo.
                arguments = (arguments ?: Bundle()).also { bundle ->
                    bundle.putParcelable("userInfo", it)
                }
            } )
        }
        onOpenVip = {
            dialogHost?.showDialog(VipDialog())
        }
    }


    override fun refresh() {
        launchWithContext {
            // Account state is read only after a 100 ms delay inside the coroutine started by
            // launchWithContext.
            delay(100L)

            val isBound = familyViewModel.isBound()
            // An unbound account shows the empty placeholder, hides the family one and returns
            // without fetching.
            if (!isBound){
                emptyPlaceHolderContainer?.setVisible(true)
                needFamilyPlaceHolderContainer?.setVisible(false)
                return@launchWithContext
            }

            // In a family means notInFamily is not true; a null value counts as in one.
            val inFamily = !(familyViewModel.notInFamily.value ?: false)
            // A bound account outside a family shows the family placeholder instead and also skips
            // the fetch.
            if (!inFamily){
                emptyPlaceHolderContainer?.setVisible(false)
                needFamilyPlaceHolderContainer?.setVisible(true)
                return@launchWithContext
            }

            if (isBound && inFamily) {
                viewModel.fetchAllMembers()
            }else{
                viewModel.membersLiveData.postValue(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            dialogHost?.pop(this@CheckHistoryFragment)
        }

        // The controller is attached here so the data the observer below passes to it is rendered
        // by familyMembersList.
        familyMembersList.setController(historyController)

        // Observing with the view as owner stops delivery once the view is destroyed. Any member
        // update hides both placeholders.
        viewModel.membersLiveData.observe(viewLifecycleOwner, Observer { list ->
            emptyPlaceHolderContainer?.setVisible(false)
            needFamilyPlaceHolderContainer?.setVisible(false)

            // A null list is shown as empty. The verified flag comes from isVerified(), not from
            // the notInFamily check in refresh().
            historyController.setData(familyViewModel.isVerified(), list ?: emptyList())
        })

        login?.setOnClickListener {
            launchWithContext{
                startLogin(activity, dialogHost, familyViewModel.userId, familyViewModel.mobile, familyViewModel)
            }
        }

        createOrJoinFamily?.let { button ->
            // Conflated actor: clicks arriving while one is handled are dropped,
            // the button stays disabled until 500 ms after the action.
            val eventActor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    // Each click that reaches the actor opens a FamilyFragment through the dialog
                    // host.
                    dialogHost?.showFragment(FamilyFragment())
                    delay(500L)
                    button.isClickable = true
                }
            }
            button.setOnClickListener {
                // The button is disabled first, so taps made before the actor re-enables it are
                // ignored.
                button.isClickable = false
                eventActor.offer(button)
            }
        }

    }

}
