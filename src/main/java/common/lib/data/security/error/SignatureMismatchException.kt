package common.lib.data.security.error

/** The running app is not signed with the expected certificate; [sha1] is the certificate it has. */
class SignatureMismatchException(val sha1: String?) : SecurityException("signature mismatch: $sha1")
