package app.feature.home

/** A home tab that reloads when it is shown. */
interface CareEventHandler {
    fun onPageShow()

    fun startRefresh() {}
}
