package common.lib.data.security.model

import com.blankj.utilcode.util.AppUtils

/** The SHA-1 of the certificate the app is expected to be signed with. */
class AppSignature(val sha1: String) {
    /** 1 when the running app is signed with this certificate, 0 otherwise. */
    fun verify(): Int = if (current().any { it.equals(sha1, ignoreCase = true) }) 1 else 0

    companion object {
        /** SHA-1s of the running app's signing certificates; none when the system gives none. */
        @JvmStatic
        fun current(): List<String> = runCatching { AppUtils.getAppSignaturesSHA1() }.getOrDefault(emptyList())
    }
}
