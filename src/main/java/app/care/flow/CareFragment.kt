/*
 * Drives the care list screen. Each time the page shows, it reloads the care items and refreshes
 * the account. The items are rendered through a CareEpoxyController, whose callbacks send taps
 * down one of three paths: accounts that are not bound go to login and get a login_interceptor
 * event, unverified users looking at a non-VIP person hit a block check, and everyone else opens a
 * MapFragment. The careItems observer builds a self entry from the current user and the last known
 * location and passes it next to the list. When the account is not bound, it also adds a sample
 * entry to the list.
 */
package app.care.flow

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.airbnb.epoxy.EpoxyRecyclerView
import com.valvivex.gpsapp.feature.care.CareEpoxyController
import com.tencent.map.geolocation.TencentLocation
import app.account.AccountViewModel
import app.account.refreshCoroutine
import app.location.LocationHolder
import app.event.InterceptData
import app.map.fragment.MapFragment
import app.me.ui.UserInfo
import app.notice.ui.NoticeFragment
import app.feature.home.CareEventHandler
import lib.core.ui.fragment.BaseFragment
import framework.event.EventBus
import kotlinx.coroutines.delay
import app.util.singleActor
import app.util.apiCall
import common.ext.startLogin
import core.base.data.result.ApiResult

class CareFragment : BaseFragment(), CareEventHandler {

	override fun getLayoutId(): Int {
		return R.layout.care_fragment_care
	}

	lateinit var controller: CareEpoxyController

	private val locationTag = "LOCATION"
	/**
	 * Both view models are scoped to the activity, so every fragment of that activity shares these
	 * instances and their loaded data.
	 */
	private val careViewModel by viewModels<CareViewModel>({ requireActivity() })
	private val accountViewModel by viewModels<AccountViewModel>({ requireActivity() })

	fun careState() = accountViewModel

	fun careViewModel() = careViewModel

	fun accountViewModel() = accountViewModel

	/** Answers the invite behind item: agreeing makes the care mutual; the list then reloads. */
	private suspend fun inviteAgree(agree: Boolean, item: CareItem) {
		// Answer code 1 means agree and 2 means decline. Only a successful answer reloads the
		// list, so an error leaves the shown items as they were.
		val result = apiCall { NoticeRepository.getInstance().answerInvite(it, if (agree) 1 else 2, item.id) }
		if (result is ApiResult.Error) showError(result.error) else careViewModel.loadCareItems()
	}

	override fun onPageShow() {
		Log.d(locationTag, "page show")
		// Runs on every page show, not once, so the list and account state catch up after the user
		// returns from other screens.
		careViewModel.loadCareItems()
		launchWithContext { refreshCoroutine(accountViewModel) }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		accountViewModel.unreadNoticeCount.observe(viewLifecycleOwner, Observer { count ->
			val notice = findCachedView<TextView>(R.id.noticeDot)!!
			// A count of zero or less hides the dot.
			notice.visibility = if (count > 0) View.VISIBLE else View.GONE
			val noticeCount = findCachedView<TextView>(R.id.noticeDot)!!
			// Counts above 9 are capped for display: 12 shows "9+" and 3 shows "3".
			noticeCount.text = if (count > 9) "9+" else count.toString()
		})
		findCachedView<ImageView>(R.id.notice)?.let {
			it.singleActor(viewLifecycleOwner) {
				if (accountViewModel.isBound()) {
					dialogHost?.let { host ->
						host.showDialog(NoticeFragment())
					}
				} else {
					launchWithContext {
						startLogin(
							activity,
							dialogHost,
							accountViewModel.userId,
							accountViewModel.mobile,
							accountViewModel
						)
					}
					// This post runs in its own coroutine, so it is not ordered after the login
					// flow above finishes.
					launchWithContext { EventBus.post("login_interceptor", InterceptData("", "")) }
				}
				// Whichever branch ran, the view is made clickable again 500 ms after the handler
				// finishes.
				delay(500)
				it.isClickable = true
			}
		}
		controller = CareEpoxyController().apply {
			setMore { userInfo ->
				launchWithContext {
					careActionHandler(this@CareFragment, userInfo)
				}
			}
			setSetInviteAgree { item: CareItem, check: Boolean ->
				launchWithContext {
					inviteAgree(check, item)
				}
			}
			setCheckLocation { item: CareItem ->
				if (item.isNotice) {
					dialogHost?.let { host ->
						host.showFragment(MapFragment.newInstance(item.userInfo, item.latitude, item.longitude, true), null)
					}
					return@setCheckLocation
				}
				if (!accountViewModel.isBound()) {
					launchWithContext {
						startLogin(
							activity,
							dialogHost,
							accountViewModel.userId,
							accountViewModel.mobile,
							accountViewModel
						)
					}
					launchWithContext { EventBus.post("login_interceptor", InterceptData("", "")) }
				} else {
					val isVip = item.userInfo.isVip
					// The map opens only if the viewer's account is verified or the tracked user
					// is VIP; otherwise the VIP block check runs.
					if (!accountViewModel.isVerified() && !isVip) {
						launchWithContext { vipBlockCheck(this@CareFragment) }
					} else {
						dialogHost?.let { host ->
							host.showFragment(MapFragment.newInstance(item.userInfo, item.latitude, item.longitude), null)
						}
					}
				}
			}
			setItem { item: CareItem ->
				if (!accountViewModel.isBound()) {
					launchWithContext {
						startLogin(
							activity,
							dialogHost,
							accountViewModel.userId,
							accountViewModel.mobile,
							accountViewModel
						)
					}
					launchWithContext { EventBus.post("login_interceptor", InterceptData("", "")) }
				} else {
					val isVip = item.userInfo.isVip
					if (!accountViewModel.isVerified() && !isVip) {
						// Unlike the location tap, the same gate here runs loginInterceptSuspend
						// instead of vipBlockCheck.
						launchWithContext { loginInterceptSuspend() }
					} else {
						dialogHost?.let { host ->
							val fragment: Fragment = MapFragment()
							// A freshly built MapFragment normally has no arguments, so a new
							// Bundle is used and only userInfo is passed, with no coordinates.
							val arguments = fragment.arguments ?: Bundle()
							arguments.putParcelable("userInfo", item.userInfo)
							fragment.arguments = arguments
							host.showFragment(fragment, null)
						}
					}
				}
			}
			setAddSomebody {
				if (!accountViewModel.isBound()) {
					launchWithContext {
						startLogin(
							activity,
							dialogHost,
							accountViewModel.userId,
							accountViewModel.mobile,
							accountViewModel
						)
					}
					launchWithContext { EventBus.post("login_interceptor", InterceptData("", "")) }
				} else {
					launchWithContext { addSomebody(this@CareFragment) }
				}

			}
		}
		careViewModel.careItems.observe(
			viewLifecycleOwner,
			Observer {
				// With no last location, the self entry falls back to 0.0 coordinates, time 0 and
				// an empty address.
				val location: TencentLocation? = LocationHolder.lastLocation
				// This stays null until the account's userInfo has loaded, and the controller
				// receives that null.
				val careItem = accountViewModel.userInfo.value?.let { user ->
					CareItem(
						0,
						"",
						user.name ?: "",
						location?.latitude ?: 0.0,
						location?.longitude ?: 0.0,
						location?.time ?: 0L,
						location?.address ?: "",
						UserInfo(
							user.id,
							user.name,
							user.headImg,
							user.remark,
							true,
							user.enabled,
							user.extra,
							user.accuracy,
							user.lat,
							user.lng
						),
						0,
						location?.time ?: 0L,
						false,
						null,
						false
					)
				}
				// A null emission becomes an empty list. Copying means the sample can be appended
				// without changing the list held by the LiveData.
				val items = it?.toMutableList() ?: mutableListOf<CareItem>()
				// Sample entry shown while the account is not bound
				if (!accountViewModel.isBound()) {
					val sample = UserInfo(
						-1,
						"",
						"https://cdn.example/g8/app/avt1.png!i_s",
						"",
						false,
						false,
						"",
						1605069690,
						39.976967,
						116.33697
					)
					items.add(
						CareItem(
							0,
							"care",
							"",
							39.976967,
							116.33697,
							1605069690,
							"",
							sample,
							1,
							1605069690,
							false,
							"",
							true
						)
					)
				}
				// Verification is read on each careItems emission, so a change in verification
				// alone does not rebuild the list.
				controller.setData(careItem, items, accountViewModel.isVerified())
			}
		)
		findCachedView<EpoxyRecyclerView>(R.id.epoxyRecyclerView)!!.apply {
			setController(controller)
			setItemSpacingDp(10)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cached views belong to the destroyed hierarchy, so without clearing, a recreated view
		// would return old, detached views.
		clearViewCache()
	}

	/**
	 * Created lazily on first lookup; keys are view ids.
	 */
	private var viewCache: HashMap<Int, View?>? = null
	override fun clearViewCache() {
		viewCache?.clear()
	}

	/**
	 * Returns null without caching when the fragment has no view yet or it is already gone. A null
	 * findViewById result is stored, but the next lookup treats it as a miss and searches again.
	 */
	fun <T : View> findCachedView(id: Int): T? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		var view = viewCache!![id]
		if (view == null) {
			val root = getView()
			if (root == null) {
				view = null
			} else {
				view = root.findViewById(id)
				viewCache!![id] = view
			}
		}
		return view as T?
	}
}
