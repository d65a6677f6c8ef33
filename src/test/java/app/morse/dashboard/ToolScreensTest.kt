/*
 * Drives the tools tab of the home screen. Each test opens one tool page from its card, types into
 * its fields, presses its buttons and reads the resulting text or toast. Every click idles the
 * main looper so the page's handlers have run before the next read.
 */
package app.morse.dashboard

import android.os.Looper
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import android.view.View
import app.feature.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.waitFor
import com.syrezo.findme.R
import com.syrezo.findme.feature.dashborad.widget.MyHorizontalScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    /**
     * A new home screen per test, since JUnit makes a fresh instance for each test method.
     */
    private val activity = startHome()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home → tools tab → the tool's card. */
    private fun open(card: Int, page: Class<out Fragment>): Fragment {
        val home = activity.shown(HomeFragment::class.java) as HomeFragment
        home.requireView().requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.tools
        waitFor { home.childFragmentManager.fragments.firstOrNull { it is ToolsFragment && it.isVisible } }.requireView().requireViewById<View>(card).performClick()
        return waitFor { activity.shown(page)?.takeIf { it.view != null } }
    }

    private fun text(page: Fragment, id: Int) = page.requireView().requireViewById<TextView>(id).text.toString()

    private fun type(page: Fragment, id: Int, value: String) = page.requireView().requireViewById<EditText>(id).setText(value)

    private fun click(page: Fragment, id: Int) {
        page.requireView().requireViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun encodesAWordToMorseAndDecodesItBack() {
        val page = open(R.id.morseCode, MorseCodeFragment::class.java)
        type(page, R.id.beforeEncodeEditText, "SOS1")
        click(page, R.id.encodeButton)
        // Each character's code ends with a slash, the last one included.
        assertEquals(".../---/.../.----/", text(page, R.id.afterEncodeEditText))

        // Emptying the plain field before decoding shows that the text is rebuilt from the code
        // field alone.
        type(page, R.id.beforeEncodeEditText, "")
        click(page, R.id.decodeButton)
        assertEquals("SOS1", text(page, R.id.beforeEncodeEditText))
    }

    @Test
    fun aCharacterOutsideTheTableShowsTheErrorAndKeepsTheCode() {
        val page = open(R.id.morseCode, MorseCodeFragment::class.java)
        // A known code is put in first so the assertion can see that a failed encode leaves it in
        // place.
        type(page, R.id.afterEncodeEditText, "-/")
        // The question mark is not in the table, so encoding fails.
        type(page, R.id.beforeEncodeEditText, "S?")
        click(page, R.id.encodeButton)
        assertEquals("-/", text(page, R.id.afterEncodeEditText))
        assertEquals(activity.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rulerShowsTheMillimetresUnderThePointer() {
        val page = open(R.id.ruler, RulerFragment::class.java)
        // Pixels per millimetre for the current display, which keeps the scroll offset independent
        // of density.
        val millimetre = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, activity.resources.displayMetrics)
        // 42.5 mm lands between marks, and the readout shows the whole millimetres, 42.
        page.requireView().requireViewById<MyHorizontalScrollView>(R.id.hor_scrollview).scrollTo((42.5f * millimetre).toInt(), 0)
        idle()
        assertEquals("42mm", text(page, R.id.currentScale))
    }
}
