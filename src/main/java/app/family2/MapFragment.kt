/*
 * Shows a Tencent map with a marker for the device position, a family member list and buttons for
 * map style, recentering, notices, search, contact and SOS. Each lifecycle callback forwards to
 * the TextureMapView that onViewCreated builds. locationCallback is registered in onResume and
 * removed in onStop, and onStop also drops the marker so the next fix re-adds it. followCamera is
 * shared by onResume, the locate button and locationCallback: when true, the next fix pans the
 * camera, and then it is reset to false. A member picked in FamilyController goes to MapViewModel
 * and returns through selectedMember, which pans the camera.
 */
package app.family2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrezo.findme.R
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import app.account.AccountViewModel
import app.emergency.SendSosFragment
import app.home.Refreshable
import app.location.LocationHolder
import app.payment.VipDialog
import app.family.FamilyFragment
import app.notice.ui.NoticeListFragment
import common.ext.combine
import common.ext.startLogin
import common.permission.locationPermissions
import app.util.showToast
import common.permission.PermissionRequester
import lib.core.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class MapFragment : BaseFragment(), Refreshable {

    val viewModel: AccountViewModel by activityViewModels()
    private val familyViewModel: MapViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_map

    /**
     * On each fix the camera pans only while followCamera is set, keeping the current zoom and
     * resetting tilt and bearing to 0. The marker is created on the first fix after a start and
     * moved on later fixes. Clearing followCamera means that after onResume only the first fix
     * recenters, so later fixes leave a user's panning alone.
     */
    private val locationCallback = { loc: TencentLocation ->
        val latLng = LatLng(loc.latitude, loc.longitude)
        if (followCamera) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, map.cameraPosition.zoom, 0F, 0F)))
        }
        if (locationMarker == null) {
            addLocationMarker(loc)
        } else {
            locationMarker!!.position = LatLng(loc.latitude, loc.longitude)
        }
        followCamera = false
    }

    /** Registered once the map loads, removed when the fragment is destroyed. */
    private val firstFixCallback = { loc: TencentLocation ->
        if (LocationHolder.lastLocation == null) {
            addLocationMarker(loc)
        }
    }

    /**
     * Assigned in onViewCreated. The membersLiveData observer pushes member lists into it.
     */
    private lateinit var familyController: FamilyController

    /**
     * Set from the map view in onViewCreated only when a context exists. Camera and marker calls
     * assume it has been set.
     */
    lateinit var map: TencentMap

    /**
     * Nullable so the lifecycle forwards become no-ops once the view is torn down.
     */
    private var mapView: TextureMapView? = null

    /**
     * Kept so a newer popup can first dismiss one still showing.
     */
    private var popupSelectList: ListPopupWindow? = null

    private var locationMarker: Marker? = null
    private var followCamera = true
    /**
     * Set on the first map-loaded callback so firstFixCallback is registered and locating starts
     * only once per fragment instance. The shown code never resets it to false.
     */
    var isLocating = false

    val logTag = "MAP"

    private lateinit var permissionHelper: PermissionRequester

    /**
     * Reloads account state and then re-fetches every family member.
     */
    override fun refresh() {
        viewModel.refresh()
        familyViewModel.fetchAllMembers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {


        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        // onDestroyView usually nulls mapView first, which makes the block below a no-op in that
        // case.
        LocationHolder.removeCallback(firstFixCallback)
        mapView?.also {
            it.onDestroy()
            mapView = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the map view and destroys it; the next view makes a new one.
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.removeAllViews()
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mapView?.onResume()
        super.onResume()
        // Makes the first fix after returning to the screen recenter the camera.
        followCamera = true
        LocationHolder.addCallback(locationCallback)
    }

    override fun onStart() {
        mapView?.onStart()
        super.onStart()
    }

    override fun onStop() {
        // Clearing the reference lets locationCallback create a fresh marker after the next
        // onResume.
        locationMarker?.remove()
        locationMarker = null
        mapView?.onStop()
        LocationHolder.removeCallback(locationCallback)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing map-related is set up when the fragment has no context.
        context?.let { ctx ->
            mapView = TextureMapView(ctx).also {
                val mapContainer = requireView().findViewById<FrameLayout>(R.id.mapContainer)
                mapContainer.addView(it)
                map = it.map
            }

            requireView().findViewById<FloatingActionButton>(R.id.mapStyle)?.let { fab ->
                val handler = viewLifecycleOwner.lifecycleScope.actor<FloatingActionButton>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                    for (event in channel) {
                        val isSatellite = map.mapType != TencentMap.MAP_TYPE_SATELLITE
                        map.mapType = if (isSatellite) TencentMap.MAP_TYPE_SATELLITE else TencentMap.MAP_TYPE_NORMAL
                        fab.setImageResource(if (isSatellite) R.drawable.ic_map_style_satellite else R.drawable.ic_map_style_normal)
                        delay(500)
                        fab.isClickable = true
                    }
                }
                fab.setOnClickListener {
                    fab.isClickable = false
                    handler.offer(fab)
                    Unit
                }
            }


            requireView().findViewById<FloatingActionButton>(R.id.locateToMyPosition).setOnClickListener {
                val lastLatLng = LocationHolder.lastLocation?.let { location ->
                    LatLng(location.latitude, location.longitude)
                }


                // With no fix yet, it only starts locating. Otherwise it pans at the current zoom
                // and sets followCamera so the next fix recenters too.
                if (lastLatLng == null) {
                    LocationHolder.startLocation()
                } else {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(lastLatLng, map.cameraPosition.zoom, 0F, 0F)))
                    followCamera = true
                }

            }
            map.addOnMapLoadedCallback {
                if (!isLocating) {
                    isLocating = true
                    LocationHolder.addCallback(firstFixCallback)
                    LocationHolder.startLocation()
                }
            }

        }


        context?.also {
            // Asks for location permissions each time the view is created. One callback starts
            // locating and the other calls navigateToMain.
            permissionHelper = PermissionRequester(
                    this,
                    it,
                    getString(R.string.open_permission_reason),
                    locationPermissions(),
                    {
                        LocationHolder.startLocation()
                    },
                    {
                        navigateToMain()
                    }
            )
            permissionHelper.request()
        }

        // 通知
        requireView().findViewById<Button>(R.id.notification).setOnClickListener {
            // An unbound account is sent through the login flow instead of the notice list.
            if (viewModel.isBound().not()) {
                launchWithContext {
                    startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                }
            } else
                dialogHost?.showFragment(NoticeListFragment())
        }



        requireView().findViewById<EditText>(R.id.search).apply {
            setText("")

            addTextChangedListener(beforeTextChanged = { _, _, _, _ ->
            }, onTextChanged = { _, _, _, _ ->
            }, afterTextChanged = { s ->
                val keyWord = s?.toString()
                if (!keyWord.isNullOrBlank()) {
                    val area = LocationHolder.lastLocation?.city.orEmpty()
                    Log.d(logTag, "search pois keywords -> $keyWord city -> $area")
                    // An empty city, meaning no fix or a fix without a city, shows a toast and
                    // skips the search.
                    if (area.isEmpty()) {
                        Log.i(logTag, "search pois city is empty string")
                        showToast("未能获取城市名称")
                    } else {
                        launchWithContext {
                            searchPois(this@MapFragment, area, keyWord)
                        }

                    }
                }
            })
        }

        // 联系我们
        requireView().findViewById<FloatingActionButton>(R.id.question)?.also { fab ->
            val handler = viewLifecycleOwner.lifecycleScope.actor<FloatingActionButton>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (event in channel) {
                    showContactUs()
                    delay(500)
                    fab.isClickable = true
                }
            }
            fab.setOnClickListener {
                fab.isClickable = false
                handler.offer(fab)
            }
        }

        // 紧急呼救
        requireView().findViewById<FloatingActionButton>(R.id.emergencyButton)?.also { fab ->
            val handler = viewLifecycleOwner.lifecycleScope.actor<FloatingActionButton>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (event in channel) {
                    // Unbound users go to login. Bound and verified users open SendSosFragment,
                    // and all others see VipDialog.
                    if (viewModel.isBound().not()) {
                        launchWithContext {
                            startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                        }
                    } else {
                        if (viewModel.isVerified()) {
                            dialogHost?.showFragment(SendSosFragment())
                        } else {
                            dialogHost?.showDialog(VipDialog())
                        }
                    }
                    delay(500)
                    fab.isClickable = true
                }
            }
            fab.setOnClickListener {
                fab.isClickable = false
                handler.offer(fab)
            }
        }



        // 小红点
        viewModel.unreadNoticeCount.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.noticeDot).apply {
                // The dot is hidden for counts of 0 or less, and the text caps at "9+". For
                // example, 9 shows "9" and 12 shows "9+".
                visibility = if (it > 0) View.VISIBLE else View.GONE
            }
            requireView().findViewById<TextView>(R.id.noticeDot).text = if (it > 9) "9+" else "$it"
        }

        // 家庭成员列表控制器
        familyController = FamilyController().also {

            it.setOnCreateFamilyClick {

                dialogHost?.showFragment(FamilyFragment())

            }
            // Hands the chosen member key to the view model. The camera moves later through the
            // selectedMember observer.
            it.setOnRefreshMemberLocation {
                // 定位到列表选中的 member key
                familyViewModel.selectFamilyMember(it)

            }
        }

        // 家庭成员 controller
        requireView().findViewById<EpoxyRecyclerView>(R.id.familyRecyclerView).apply {
            setController(familyController)
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<EpoxyRecyclerView>(R.id.familyRecyclerView).apply {
            this.layoutManager = layoutManager
        }

        // The combined value is true when the bound state is still null or the user is not in a
        // family.
        viewModel.notInFamily.combine(viewModel.isBound) { notInFamily, hasBound ->
            (hasBound == null || notInFamily)
        }.observe(viewLifecycleOwner) {

        }

        familyViewModel.selectedMember.observe(viewLifecycleOwner) { member ->
            val latitude = member?.latitude ?: return@observe
            val longitude = member.longitude ?: return@observe
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(latitude, longitude), map.cameraPosition.zoom, 0F, 0F)))
        }

        // 观察家庭成员数据
        familyViewModel.membersLiveData.observe(viewLifecycleOwner) { members ->
            if (members == null) return@observe
            // A null list is ignored, and the controller receives a mutable copy.
            familyController.members = members.toMutableList()
        }

    }

    private fun showContactUs() {
        dialogHost?.showDialog(ContactUsDialog())
    }

    /**
     * Returns silently when detached. Any popup already showing is dismissed, and the new modal
     * list is anchored under the search box. A tap passes the item's position to itemClick and
     * then closes the popup.
     */
    fun showPopupList(list: List<String>, itemClick: (Int) -> Unit = {}) {
        val ctx = context ?: return
        popupSelectList?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        popupSelectList = ListPopupWindow(ctx).apply {
            setAdapter(ArrayAdapter<String>(ctx, R.layout.l_w_simple_list_item, list))
            anchorView = view?.findViewById<EditText>(R.id.search)
            isModal = true
            setOnItemClickListener { _, _, position, _ ->
                itemClick(position)
                dismiss()
            }
        }
        popupSelectList?.show()
    }

    private fun addLocationMarker(location: TencentLocation?) {
        // A null location is ignored. The marker layout is inflated into a view and converted into
        // a bitmap icon. The new marker replaces whatever locationMarker referenced before.
        location ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        val icon = LayoutInflater.from(context).inflate(R.layout.map_location_marker, null).let {
            BitmapDescriptorFactory.fromView(it)
        }
        locationMarker = map.addMarker(MarkerOptions(latLng)
                .icon(icon)
        )
    }
}
