package app.home

/** A page that reloads its data when it is shown again (home tabs, trace and history pages). */
interface Refreshable {
    fun refresh()
}
