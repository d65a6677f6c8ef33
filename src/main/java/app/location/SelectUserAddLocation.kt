/*
 * Lists the family members a user can add a saved place for. When the account isn't bound, or
 * isn't in a family, it shows one of two placeholders instead. On each page show it checks
 * binding, then family membership, and asks MapViewModel to fetch members only when both hold. The
 * membersLiveData observer set up in onViewCreated hides both placeholders on every emission and
 * hands the list to the Epoxy controller. Tapping a member opens PlaceListFragment for verified
 * accounts, or VipDialog otherwise. The family button is rate-limited through a conflated actor.
 */
package app.location

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.account.AccountViewModel
import app.R
import app.family.FamilyFragment
import app.family2.MapViewModel
import app.home.Refreshable
import app.payment.VipDialog
import com.airbnb.epoxy.EpoxyRecyclerView
import com.valvivex.gpsapp.feature.location.LocationUserController
import common.ext.startLogin
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import lib.core.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import app.util.fadeVisible

class SelectUserAddLocation :BaseFragment(),Refreshable{

    override fun refresh() = onPageShow()

    override fun onPageShow() {
        launchWithContext {
            delay(100)
            val isBound=accountViewModel.isBound()
            if(!isBound){
                view?.findViewById<LinearLayout>(R.id.emptyPlaceHolderContainer)?.fadeVisible(true)
                view?.findViewById<LinearLayout>(R.id.needFamilyPlaceHolderContainer)?.fadeVisible(false)
                return@launchWithContext
            }
            // A missing family state counts as joined.
            val isJoinedFamily=!(accountViewModel.notInFamily.value?:false)
            if(!isJoinedFamily) {
                view?.findViewById<LinearLayout>(R.id.emptyPlaceHolderContainer)?.fadeVisible(false)
                view?.findViewById<LinearLayout>(R.id.needFamilyPlaceHolderContainer)?.fadeVisible(true)
                return@launchWithContext
            }

            if(!isBound || !isJoinedFamily){
                userViewModel.membersLiveData.value = null
            }else {
                // The fetched members reach the screen through the membersLiveData observer
                // registered in onViewCreated.
                userViewModel.fetchAllMembers()

            }
        }

    }

    private val accountViewModel by activityViewModels<AccountViewModel>()
    private val userViewModel by viewModels<MapViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_select_user_to_add_location
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    lateinit var controller: LocationUserController
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.login).setOnClickListener {
            launchWithContext {
                startLogin(
                    activity,
                    dialogHost,
                    accountViewModel.userId,
                    accountViewModel.mobile,
                    accountViewModel
                )
            }

        }
        controller = LocationUserController()
        controller.setOnSetLocation {
            // Only verified accounts may open the place list; others are shown the VIP dialog.
            if (accountViewModel.isVerified()) {
                dialogHost?.let {
                    it.showFragment(PlaceListFragment().apply {
                        // Inside apply, arguments refers to the new PlaceListFragment's bundle,
                        // which is normally null, so a fresh Bundle is created. The selected
                        // member, which is the receiver of the setOnSetLocation lambda, is stored
                        // under "userInfo".
                        arguments = (arguments ?: Bundle()).apply {

                            putParcelable("userInfo", this@setOnSetLocation)
                        }
                    })
                }
            }else {
                dialogHost?.let {
                    it.showDialog(VipDialog())
                }
            }
        }
        // The controller is attached before the observer is registered, so the first setData
        // already has a list to fill.
        requireView().findViewById<EpoxyRecyclerView>(R.id.usersEpoxyRecyclerView).setController(controller)

        userViewModel.membersLiveData.observe(viewLifecycleOwner, Observer {
            // A null value, as set in onPageShow, becomes an empty list, so the controller is
            // cleared rather than skipped.
            val allMembers=it?: emptyList()
            this@SelectUserAddLocation.view?.findViewById<LinearLayout>(R.id.emptyPlaceHolderContainer)?.fadeVisible(false)
            this@SelectUserAddLocation.view?.findViewById<LinearLayout>(R.id.needFamilyPlaceHolderContainer)?.fadeVisible(false)
            controller.setData(
                allMembers
            )
        })


        requireView().findViewById<Button>(R.id.createOrJoinFamily)?.let {

            val joinButton = it

            // The actor runs on the main thread and consumes clicks one at a time. Because the
            // channel is conflated, a click sent while one is being handled replaces any earlier
            // waiting click instead of queuing. At most one extra FamilyFragment can follow the
            // current one.
            val channel= viewLifecycleOwner.lifecycleScope.actor<Button>(Dispatchers.Main, Channel.CONFLATED) {
                for (click in this.channel) {
                    dialogHost?.let {
                        it.showFragment(FamilyFragment())
                    }
                    // Ignore clicks for a period of time
                    // after the first click is received.
                    delay(500)
                    // Flip the clickable flag to true
                    // so new clicks will be processed.
                    joinButton.isClickable = true
                }
            }
            // Subscribe to clicks that are sent to the channel.
            it.setOnClickListener {
                // Flip the clickable flag to false so
                // future clicks won't be processed.
                joinButton.isClickable = false
                // Send the view to the channel.
                channel.offer(joinButton)
            }
        }


    }
}
