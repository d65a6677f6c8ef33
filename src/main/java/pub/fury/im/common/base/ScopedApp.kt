package pub.fury.im.common.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The application: a coroutine scope for process-wide work; utilcode tracks its activities. */
open class ScopedApp : Application(), CoroutineScope by MainScope() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
