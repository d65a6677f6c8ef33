/*
 * Tests the activity's dialog host, which keeps a stack of pages in the activity's container:
 * start replaces the stack, showFragment pushes, showForResult suspends until onResult or pop, and
 * back goes to the top page first. Each test builds a fresh TestHostActivity. Fragment
 * transactions commit only when the main looper runs, so the tests idle it between steps.
 */
package lib.base.framework.host

import android.os.Looper
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import lib.core.ui.fragment.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentDialogHostTest {
    /**
     * With consumesBack true, the page keeps itself on top when back is pressed. Every press is
     * counted in backs either way.
     */
    class Page(private val consumesBack: Boolean = false) : BaseFragment() {
        var backs = 0
        override fun getLayoutId() = com.syrezo.findme.R.layout.datepicker
        override fun onBackPressed(): Boolean {
            backs++
            return consumesBack
        }
    }

    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val host = activity.dialogHost

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(activity.containerId)

    /**
     * UNDISPATCHED runs showForResult at once up to its first suspension, so the page is already
     * pushed when idle commits it. The Deferred holds the eventual answer.
     */
    private fun awaitResult(page: Fragment) =
        GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { host.showForResult(page) }.also { idle() }

    @Test
    fun showForResultResumesWithTheAnswer() {
        host.start(Page())
        val page = Page()
        val result = awaitResult(page)
        assertSame(page, top())
        host.onResult(true)
        idle()
        // getCompleted throws unless the coroutine has resumed, so this also checks that the
        // answer arrived during idle.
        assertEquals(true, result.getCompleted())
        assertFalse(page.isAdded)
    }

    @Test
    fun showForResultResumesWithNullWhenPopped() {
        host.start(Page())
        val page = Page()
        val result = awaitResult(page)
        host.pop(page)
        idle()
        // A page popped without an answer resumes its caller with null.
        assertNull(result.getCompleted())
    }

    @Test
    fun backGoesToTheTopPageFirst() {
        val root = Page()
        host.start(root)
        val keeper = Page(consumesBack = true)
        host.showFragment(keeper)
        idle()
        // The keeper consumes back, so the host reports it as handled and leaves the keeper on
        // top.
        assertTrue(host.handleBackPress())
        idle()
        assertEquals(1, keeper.backs)
        assertSame(keeper, top())

        val leaver = Page()
        host.showFragment(leaver)
        idle()
        // The activity's back goes to the leaver, which declines and is popped. The pages below it
        // are never asked.
        activity.onBackPressed()
        idle()
        assertEquals(1, leaver.backs)
        assertSame(keeper, top())
        assertEquals(0, root.backs)
    }

    @Test
    fun startReplacesTheStack() {
        host.start(Page())
        host.showFragment(Page())
        host.showFragment(Page())
        idle()
        val fresh = Page()
        host.start(fresh)
        idle()
        assertSame(fresh, top())
        // start also empties the back stack. With only one page left, back is no longer handled.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(listOf(fresh), activity.supportFragmentManager.fragments.filterIsInstance<Page>())
        assertFalse(host.handleBackPress())
    }
}
