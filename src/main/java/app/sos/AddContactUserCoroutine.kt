package app.sos

/**
 * Adds an emergency contact, by user id or by phone number, for the given session.
 */
suspend fun addContactUserCoroutine(
  sid: String,
  userId: Long?,
  phone: String
) = with(SosApi) {
  // getApi suspends until the service hub is ready, then reuses the cached API.
  with(getApi()) {
    return@with addContact(sid, userId, phone)
  }
}
