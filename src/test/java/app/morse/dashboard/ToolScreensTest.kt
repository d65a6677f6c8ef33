package app.morse.dashboard

import android.os.Looper
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.account.AppGlobals
import com.syrezo.findme.R
import com.syrezo.findme.feature.dashborad.widget.MyHorizontalScrollView
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(page: Fragment) = page.also {
        AppGlobals.context = activity.applicationContext
        activity.dialogHost.start(it)
        idle()
    }

    private fun text(page: Fragment, id: Int) = page.requireView().requireViewById<TextView>(id).text.toString()

    private fun type(page: Fragment, id: Int, value: String) = page.requireView().requireViewById<EditText>(id).setText(value)

    private fun click(page: Fragment, id: Int) {
        page.requireView().requireViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun encodesAWordToMorseAndDecodesItBack() {
        val page = show(MorseCodeFragment())
        type(page, R.id.beforeEncodeEditText, "SOS1")
        click(page, R.id.encodeButton)
        assertEquals(".../---/.../.----/", text(page, R.id.afterEncodeEditText))

        type(page, R.id.beforeEncodeEditText, "")
        click(page, R.id.decodeButton)
        assertEquals("SOS1", text(page, R.id.beforeEncodeEditText))
    }

    @Test
    fun aCharacterOutsideTheTableShowsTheErrorAndKeepsTheCode() {
        val page = show(MorseCodeFragment())
        type(page, R.id.afterEncodeEditText, "-/")
        type(page, R.id.beforeEncodeEditText, "S?")
        click(page, R.id.encodeButton)
        assertEquals("-/", text(page, R.id.afterEncodeEditText))
        assertEquals(activity.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rulerShowsTheMillimetresUnderThePointer() {
        val page = show(RulerFragment())
        val millimetre = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, activity.resources.displayMetrics)
        page.requireView().requireViewById<MyHorizontalScrollView>(R.id.hor_scrollview).scrollTo((42.5f * millimetre).toInt(), 0)
        idle()
        assertEquals("42mm", text(page, R.id.currentScale))
    }
}
