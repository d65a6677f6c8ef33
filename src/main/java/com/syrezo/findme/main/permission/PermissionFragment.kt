package com.syrezo.findme.main.permission

import android.os.Bundle
import android.view.View
import app.account.AppGlobals
import com.syrezo.findme.R
import common.permission.PermissionRequester
import common.permission.locationPermissions
import lib.core.ui.fragment.BaseFragment

/**
 * Asks for the permissions the app needs at start-up; answers true once they are granted, false once refused
 * (a refusal is stored as back_request, so start-up does not ask again).
 */
class PermissionFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_permission

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.openPermission).setOnClickListener {
            PermissionRequester(this, requireContext(), getString(R.string.permission_request_reason), locationPermissions(),
                { dialogHost?.notifyCancel(this, true) },
                {
                    AppGlobals.configPrefs?.edit()?.putBoolean("back_request", true)?.apply()
                    dialogHost?.notifyCancel(this, false)
                }).request()
        }
    }
}
