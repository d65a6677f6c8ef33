package app.util

import android.os.Process
import com.blankj.utilcode.util.ActivityUtils

/** Ends the app: finishes its activities, then its process. */
fun exitApp() {
    ActivityUtils.finishAllActivities()
    Process.killProcess(Process.myPid())
}
