package app.care.flow

import android.content.Context
import app.location.check2.CheckLocationFragment
import app.util.showAndAwait

internal suspend fun Context.careLoadSuspend(careFragment: CareFragment) {
    careFragment.dialogHost()?.let { showAndAwait(it, CheckLocationFragment()) }
    careFragment.careViewModel().loadCareItems()
}
