package app.care.flow

import android.content.Context
import app.util.openCareRequest

internal suspend fun Context.careActivityRefresh(careFragment: CareFragment) {
    openCareRequest(careFragment.activity, careFragment.dialogHost, careFragment.careState().careTime, careFragment.accountViewModel().mobile, careFragment.accountViewModel())
}
