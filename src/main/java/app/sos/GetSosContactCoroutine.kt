package app.sos

/**
 * Loads the emergency contact list for the given session.
 */
suspend fun getSosContactCoroutine(
  sid: String
) = with(SosApi) {
  // getApi suspends until the service hub is ready, then reuses the cached API.
  with(getApi()) {
    return@with getContactList(sid)
  }
}
