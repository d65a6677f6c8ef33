package com.findme.module.app.start

import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment

/** The page shown instead of the locator when the server's config turns it off. */
class StartFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_start
}
