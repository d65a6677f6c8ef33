package com.syrezo.findme.data

/** The signed-in session; verified is the user's active flag. */
class Session(val sid: String?, val userId: Long?, val verified: Boolean)

object SessionHolder {
    @Volatile var session: Session? = null

    val current: Session? get() = session
}
