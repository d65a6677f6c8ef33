/*
 * Shows a Tencent map that follows the device location, puts an avatar marker at the latest fix,
 * and sends the header buttons to login, VIP or feature screens depending on account state.
 * onViewCreated builds a TextureMapView inside mapContainer and registers a load callback. That
 * callback attaches locationListener to LocationHolder. Each fix may recenter the camera, creates
 * or moves the marker, and publishes the fix to locationViewModel, whose observer fills the
 * address and time labels. The lifecycle overrides forward to mapView and add or remove the
 * listener, and onPageShow restarts the refresh job and reloads care items.
 */
package app.map2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import app.R
import app.account.AccountViewModel
import app.care.flow.CareViewModel
import app.location.LocationHolder
import app.feature.home.CareEventHandler
import app.location.check2.CheckLocationFragment
import framework.event.EventBus
import app.event.InterceptData
import app.event.TrackData
import app.payment.VipDialog
import app.payment.VipDialogFragment
import app.sos.FakeAppFragment
import app.emergency.SendSosFragment
import app.notice.ui.NoticeFragment
import app.account2.AccountSettingFragment
import app.account.DateUtils
import common.permission.locationPermissions
import common.ext.startLogin
import app.util.showToast
import base.net.FileDownloader
import common.permission.PermissionRequester
import lib.core.ui.fragment.BaseFragment
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_main_map.*
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class MapFragment : BaseFragment(), CareEventHandler {

    @JvmField val logTag = "MAP"

    /**
     * Created in onViewCreated and set to null in onDestroyView or onDestroy, so the forwarding
     * calls use safe calls and do nothing before creation or after teardown.
     */
    private var mapView: TextureMapView? = null
    /**
     * Assigned only in onViewCreated when a context exists, so onStop checks isInitialized before
     * touching it.
     */
    lateinit var map: TencentMap
    private var permissionRequester: PermissionRequester? = null
    /**
     * Null means no marker is on the map: the listener creates one on the next fix, and onPause
     * clears it.
     */
    @JvmField var locationMarker: Marker? = null
    /**
     * Coroutine started by onPageShow and cancelled by stopRefresh, so at most one tracked refresh
     * job is held.
     */
    private var refreshJob: Job? = null

    val mainViewModel: AccountViewModel by activityViewModels()

    private val careViewModel: CareViewModel by activityViewModels()

    private val locationViewModel: LocationViewModel by viewModels()

    /**
     * Starts true and is reset in onResume, so only the first fix after resuming recenters the
     * camera; later fixes move the marker but leave the user's panning alone.
     */
    private var followLocation = true

    /**
     * Receives fixes from LocationHolder once the map has loaded or the fragment resumes, and is
     * detached in onStop and onDestroy.
     */
    private val locationListener: (TencentLocation) -> Unit = { location ->
        val position = LatLng(location.latitude, location.longitude)
        if (followLocation) {
            // Keeps the current zoom and resets tilt and bearing to 0, so the camera moves only
            // its centre.
            val zoom = map.cameraPosition.zoom
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(position, zoom, 0f, 0f)))
        }
        val marker = locationMarker
        if (marker == null) {
            // The marker is built in a coroutine because the avatar download suspends, and
            // locationMarker stays null until it finishes. Every fix in that window therefore
            // launches another build, which is why the old marker is removed below.
            launchWithContext {
                val avatar = loadAvatar()
                val options = MarkerOptions(LatLng(location.latitude, location.longitude))
                if (avatar != null) {
                    // With no avatar file the marker keeps the SDK's default icon.
                    options.icon(BitmapDescriptorFactory.fromPath(avatar.absolutePath))
                }
                // Fixes that came while the avatar loaded each add one; only the newest stays.
                locationMarker?.remove()
                locationMarker = map.addMarker(options)
            }
        } else {
            // Once a marker exists, later fixes only move it and do not download the avatar again.
            marker.position = LatLng(location.latitude, location.longitude)
        }
        followLocation = false
        locationViewModel.location.value = location
    }

    private val markers = ArrayList<Marker>()

    /**
     * Registered in onViewCreated and removed in onStop, so location updates through this path
     * start only after the map reports it has loaded.
     */
    private val mapLoadedCallback = TencentMap.OnMapLoadedCallback {
        Log.d(logTag, "initMapView: init finished")
        LocationHolder.addCallback(locationListener)
    }

    /**
     * Passed to PermissionRequester as its denial callback; it only logs and shows a toast.
     */
    fun onPermissionDenied() {
        Log.d(logTag, "some or all permission is insufficient!")
        showToast(getString(R.string.location_permission_denied))
    }

    /**
     * Returns null when the fragment is detached, when the user has no avatar URL, or when the
     * download fails. Otherwise it returns the downloaded file, always written to the same
     * avatar.png path in the cache directory, so each call overwrites the previous file.
     */
    suspend fun loadAvatar(): File? {
        val context = context ?: return null
        val avatar = mainViewModel.userInfo.value?.avatar ?: return null
        val cachePath =
            context.cacheDir.path + File.separator
        val download = FileDownloader.downloadFile(
            avatar,
            cachePath + "avatar.png"
        )
        if (download.isSuccess()) {
            return download.get()
        }
        return null
    }

    /**
     * Can be called when no job is running, since both steps handle null.
     */
    private fun stopRefresh() {
        Log.d(logTag, "refresh job stop")
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Cancels any earlier refresh job before starting a new one, so repeated page shows do not
     * leave parallel refresh loops.
     */
    override fun onPageShow() {
        if (refreshJob != null) {
            stopRefresh()
        }
        refreshJob = launchWithContext {
            refreshJobCoroutine(this@MapFragment)
        }
        careViewModel.loadCareItems()
    }

    /**
     * Detaches the listener a second time and destroys mapView only if onDestroyView has not
     * already set it to null.
     */
    override fun onDestroy() {
        LocationHolder.removeCallback(locationListener)
        mapView?.onDestroy()
        mapView = null
        super.onDestroy()
    }

    /**
     * Takes the map view out of the container before destroying it. Setting it to null keeps
     * onDestroy from destroying it twice.
     */
    override fun onDestroyView() {
        mapContainer?.removeAllViews()
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    /**
     * Removing the marker here means the first fix after resuming rebuilds it, picking up the
     * current avatar.
     */
    override fun onPause() {
        locationMarker?.remove()
        locationMarker = null
        mapView?.onPause()
        Log.d(logTag, "pause")
        super.onPause()
    }

    /**
     * Re-enables follow mode and listens for fixes again, then decides whether to show the
     * background-location tip.
     */
    override fun onResume() {
        mapView?.onResume()
        super.onResume()
        followLocation = true
        LocationHolder.addCallback(locationListener)
        context?.apply {
            val permissionStrings = ArrayList<String>()
            var isEnable = true
            // Only Android 10 and later check ACCESS_BACKGROUND_LOCATION. Below that isEnable
            // stays true, so the tip and button stay hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionStrings.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                // The labelled run block lets return@breaker leave the forEach at the first
                // permission that is not granted.
                run breaker@{
                    permissionStrings.forEach {
                        val granted = ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
                        Log.d("PERMISSION", "permission -> $it -> is get ? -> $granted")
                        if (!granted) {
                            isEnable = false
                            return@breaker
                        }
                    }
                }
            }
            // The tip text and the open-permission button are shown or hidden together.
            backgroundAcesLocTips.visibility = if (isEnable) View.GONE else View.VISIBLE
            openPermission.visibility = if (isEnable) View.GONE else View.VISIBLE
        }
    }

    override fun onStart() {
        mapView?.onStart()
        super.onStart()
    }

    /**
     * Removes the load callback, cancels the refresh job and detaches the listener, so a stopped
     * fragment gets no location updates or refreshes.
     */
    override fun onStop() {
        Log.d(logTag, "stop")
        if (::map.isInitialized) {
            map.removeOnMapLoadedCallback(mapLoadedCallback)
        }
        stopRefresh()
        LocationHolder.removeCallback(locationListener)
        mapView?.onStop()
        super.onStop()
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.apply {
            mapView = TextureMapView(this)
            mapContainer.addView(mapView)
            // mapView was assigned just above, so the non-null assertion holds here.
            map = mapView!!.map
            map.uiSettings.setLogoScale(0.7f)
            locateToMyPosition.setOnClickListener(
                LocateClickListener(
                    this@MapFragment
                )
            )
            map.addOnMapLoadedCallback(mapLoadedCallback)
        }

        context?.apply {
            // Asks for location permissions each time the view is created; when they are granted
            // it only logs.
            permissionRequester = PermissionRequester(
                this@MapFragment,
                this,
                getString(R.string.open_permission_reason),
                locationPermissions(),
                { Log.d(logTag, "all permission is granted") },
                { onPermissionDenied() }).also {
                it.request()
            }
            // Lets the user ask for the permissions again after denying them.
            openPermission.setOnClickListener(
                PermissionRequestClickListener(
                    this@MapFragment,
                    this@apply
                )
            )
        }
        // When the account is not bound, the login_interceptor event is posted inside the same
        // coroutine, after startLogin returns. When it is bound, account settings open.
        me.setOnClickListener {
            if (!mainViewModel.isBound()) {
                launchWithContext {
                    startLogin(
                        activity,
                        dialogHost,
                        mainViewModel.userId,
                        mainViewModel.mobile,
                        mainViewModel
                    )
                    launchWithContext {
                        EventBus.post("login_interceptor", InterceptData("", ""))
                    }
                }
            } else {
                dialogHost?.showFragment(AccountSettingFragment())
            }
        }

        // When the account is not bound, the event is posted from a separate coroutine, so it does
        // not wait for startLogin to finish.
        notification.setOnClickListener {
            if (mainViewModel.isBound()) {
                dialogHost?.showFragment(NoticeFragment())
            } else {
                launchWithContext {
                    startLogin(
                        activity,
                        dialogHost,
                        mainViewModel.userId,
                        mainViewModel.mobile,
                        mainViewModel
                    )
                }
                launchWithContext {
                    EventBus.post("login_interceptor", InterceptData("", ""))
                }
            }
        }
        addSomebodyBtn.setOnClickListener {
            if (mainViewModel.isBound()) {
                dialogHost?.showFragment(CheckLocationFragment())
            } else {
                launchWithContext {
                    startLogin(
                        activity,
                        dialogHost,
                        mainViewModel.userId,
                        mainViewModel.mobile,
                        mainViewModel
                    )
                }
                launchWithContext {
                    EventBus.post("login_interceptor", InterceptData("", ""))
                }
            }
        }
        // A bound but unverified user first sees VipDialogFragment, and only a true result opens
        // VipDialog and posts the tracking event. Verified users go straight to the SOS screen.
        sos.setOnClickListener {
            if (mainViewModel.isBound()) {
                if (!mainViewModel.isVerified()) {
                    launchWithContext {
                        if (dialogHost?.showForResult(VipDialogFragment.newInstance(true)) == true) {
                            dialogHost?.showFragment(VipDialog(), null)
                            EventBus.post(
                                "vip_block_touch_off",
                                TrackData("", "map_page")
                            )
                        }
                    }
                } else {
                    dialogHost?.showFragment(SendSosFragment())
                }
            } else {
                launchWithContext {
                    startLogin(
                        activity,
                        dialogHost,
                        mainViewModel.userId,
                        mainViewModel.mobile,
                        mainViewModel
                    )
                }
                launchWithContext {
                    EventBus.post("login_interceptor", InterceptData("", ""))
                }
            }
        }
        // Runs only when the layout contains fakeApp. The order of checks is not bound, then not
        // verified, then show FakeAppFragment.
        fakeApp?.let { fakeAppButton ->
            // Clicks go through a conflated actor: the button stays disabled while one click is handled
            val clicks = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!mainViewModel.isBound()) {
                        launchWithContext {
                            startLogin(
                                activity,
                                dialogHost,
                                mainViewModel.userId,
                                mainViewModel.mobile,
                                mainViewModel
                            )
                        }
                        EventBus.post("login_interceptor", InterceptData("", ""))
                    } else if (!mainViewModel.isVerified()) {
                        dialogHost?.showDialog(VipDialog())
                        EventBus.post("vip_block_touch_off", TrackData("app_mask", "map_page"))
                    } else {
                        dialogHost?.showDialog(FakeAppFragment())
                    }
                    // The 500 ms pause runs after each handled click. A tap at 0 ms opens its
                    // dialog, and the button becomes clickable again at about 500 ms.
                    delay(500)
                    fakeAppButton.isClickable = true
                }
            }
            fakeAppButton.setOnClickListener {
                fakeAppButton.isClickable = false
                // offer does not suspend; with a conflated channel a pending click replaces any
                // click the actor has not taken yet.
                clicks.offer(fakeAppButton)
            }
        }

        // The badge changes only while the account is bound. A count of 0 hides it, and the text
        // is set only for positive counts.
        mainViewModel.unreadNoticeCount.observe(viewLifecycleOwner, Observer { count ->
            if (mainViewModel.isBound()) {
                noticeDot.visibility = if (count > 0) View.VISIBLE else View.GONE
                if (count > 0) {
                    noticeDot.text = count.toString()
                }
            }
        })

        // The avatar is loaded into the me button with a circle crop. For the name, free users get
        // a fixed label, otherwise the account is shown when the nickname is blank, else the
        // nickname.
        mainViewModel.userInfo.observe(viewLifecycleOwner, Observer { userInfo ->
            val avatar = userInfo?.avatar
            if (avatar != null) {
                Glide.with(this)
                    .load(avatar)
                    .circleCrop()
                    .into(me)
            }
            if (userInfo != null) {
                nicknameTextView?.text = if (userInfo.isFreeUser) {
                    getString(R.string.nickname_free_user)
                } else if (userInfo.nickname.isNullOrBlank()) {
                    userInfo.account
                } else {
                    userInfo.nickname
                }
            }
        })
        // A null location or null address shows the unavailable text, and a missing time shows the
        // no-update text.
        locationViewModel.location.observe(viewLifecycleOwner, Observer { location ->
            locationAddress?.text = location?.address ?: getString(R.string.location_unavailable)
            val time = location?.time
            lastLocationTime?.text = if (time == null) {
                getString(R.string.no_update_time)
            } else {
                "最后更新时间:" + DateUtils.formatDateTime(time)
            }
        })
        // Runs only when the layout contains checkTrace, with the same conflated-actor click guard
        // as fakeApp.
        checkTrace?.let { checkTraceButton ->
            // Clicks go through a conflated actor: the button stays disabled while one click is handled
            val clicks = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!mainViewModel.isBound()) {
                        launchWithContext {
                            startLogin(
                                activity,
                                dialogHost,
                                mainViewModel.userId,
                                mainViewModel.mobile,
                                mainViewModel
                            )
                        }
                        EventBus.post("login_interceptor", InterceptData("", ""))
                    } else {
                        val userInfo = mainViewModel.userInfo.value
                        if (userInfo != null) {
                            // Only a non-free user who is not verified is sent to VipDialog; free
                            // users and verified users open the trace screen. When userInfo is
                            // null, nothing opens and only the pause below runs.
                            if (!userInfo.isFreeUser && !mainViewModel.isVerified()) {
                                dialogHost?.showDialog(VipDialog())
                                EventBus.post(
                                    "vip_block_touch_off",
                                    TrackData("view_some_one_trace", "map_page")
                                )
                            } else {
                                // This is the MapFragment from app.map.fragment, not this class,
                                // built from the current userInfo.
                                dialogHost?.showFragment(app.map.fragment.MapFragment.newInstance(userInfo))
                            }
                        }
                    }
                    // Re-enables the button 500 ms after the click is handled, as for fakeApp.
                    delay(500)
                    checkTraceButton.isClickable = true
                }
            }
            checkTraceButton.setOnClickListener {
                checkTraceButton.isClickable = false
                clicks.offer(checkTraceButton)
            }
        }
    }

}
