package app.care.flow

import android.content.Context
import app.util.openCareRequest

internal suspend fun Context.careProfileLoad(holder: CheckLocationHolder) {
    openCareRequest(holder.activity, holder.dialogHost, holder.careState().careTime, holder.accountViewModel().mobile, holder.accountViewModel())
}
