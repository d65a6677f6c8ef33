package lib.base.framework.host

import android.os.Bundle
import android.widget.FrameLayout
import core.ui.BaseActivity

/** Hosts pages in a plain container until MainActivity enters the build. */
class TestHostActivity : BaseActivity() {
    override val containerId: Int = com.syrezo.findme.R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.syrezo.findme.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
    }
}
