package com.syrezo.findme

object BuildConfig {
    /**
     * The backend's address, from the system property findme.host; by default the stub backend
     * on this machine (stubs/stub/server).
     */
    val bootHosts: String
        get() = System.getProperty("findme.host", "http://127.0.0.1:8080")
}
