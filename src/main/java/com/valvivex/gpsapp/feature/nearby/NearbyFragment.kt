package com.valvivex.gpsapp.feature.nearby

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import app.family2.MapViewModel
import app.home.Refreshable
import app.location.LocationHolder
import app.map.fragment.MapFragment
import com.google.android.material.appbar.MaterialToolbar
import com.syrezo.findme.R
import com.tencent.map.geolocation.TencentLocationUtils
import g.a.a.b.d.NearbyUser
import lib.core.ui.fragment.BaseFragment

/** The family members around me on the radar, nearest first, each with its distance from my last fix; a tap opens the member's trace. */
class NearbyFragment : BaseFragment(), Refreshable {

    private val viewModel by viewModels<MapViewModel>()

    override fun getLayoutId() = R.layout.fragment_nearby

    override fun refresh() = viewModel.fetchAllMembers()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { dialogHost?.pop(this) }
        val radar = view.findViewById<NearbyContainer>(R.id.radarContainer)
        viewModel.membersLiveData.observe(viewLifecycleOwner) { members ->
            val me = LocationHolder.lastLocation
            // Without a fix of my own no distance can be told, so the radar stays empty.
            val nearby = if (me == null) emptyList() else members.orEmpty().filter { !it.isSelf && it.latitude != null && it.longitude != null }
                .map { NearbyUser(it, TencentLocationUtils.distanceBetween(me.latitude, me.longitude, it.latitude!!, it.longitude!!)) }
                .sortedBy { it.distance }
            radar.children.filterIsInstance<NearbyUserInfoView>().forEachIndexed { i, slot ->
                val user = nearby.getOrNull(i)
                slot.isInvisible = user == null
                if (user != null) {
                    (slot.findCachedView(R.id.distance) as TextView).text =
                        user.userInfo.nickname.orEmpty() + "\n" + getString(R.string.radius_meters, user.distance.toInt())
                    slot.setOnClickListener { dialogHost?.showFragment(MapFragment.newInstance(user.userInfo)) }
                }
            }
        }
    }
}
