package app.sos

/**
 * Removes the emergency contact with the given user id for the given session.
 */
suspend fun deleteContactUserCoroutine(
  sid: String,
  userId: Long
) = with(SosApi) {
  // getApi suspends until the service hub is ready, then reuses the cached API.
  with(getApi()) {
    return@with deleteContact(sid, userId)
  }
}
