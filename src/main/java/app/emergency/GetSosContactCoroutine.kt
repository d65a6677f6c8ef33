/*
 * Fetches the SOS contacts for a sid from SosApi.
 */
package app.emergency

import app.sos.api.SosApi

suspend fun getSosContact(sid: String) = SosApi.getApi().fetchContacts(sid)
