package app.family2

import lib.core.ui.fragment.BaseFragment

/** Leaves this page for the main page under it. */
fun BaseFragment.navigateToMain() {
    dialogHost?.pop(this)
}
