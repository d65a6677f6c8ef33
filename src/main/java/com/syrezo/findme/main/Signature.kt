package com.syrezo.findme.main

import android.app.Activity
import app.account.VerifySignatureAction
import common.lib.data.security.model.AppSignature

/** SHA-1 of the release signing certificate (the release key itself is not in this tree). */
const val RELEASE_SHA1 = "5A:0C:63:9E:51:3B:7D:E0:4F:8A:29:C6:17:D2:B0:44:E9:3F:86:1C"

/** Throws SignatureMismatchException unless [activity]'s app is signed with the release certificate. */
@Suppress("UNCHECKED_CAST")
suspend fun verifySignature(activity: Activity) =
    (VerifySignatureAction(AppSignature(RELEASE_SHA1), null) as suspend () -> Unit)()
