package app.feature.home

/** A home tab that reloads its people when the home page shows it again. */
interface CareEventHandler {
    fun onPageShow()
}
