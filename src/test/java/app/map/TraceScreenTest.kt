/*
 * Checks the trace map against a stub server whose stored points each test replaces with four
 * fixed points. Two tests drive the home screen: they bind a phone, open the my-trace page, then
 * read either the drawn polylines or the start-date picker's refusal. The third test skips the UI.
 * It registers an account directly, runs the history coroutine and checks how points are grouped
 * before opening one group on a host activity. Every expectation is built from today's day
 * timestamp with the same second offsets the points use.
 */
package app.map

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account.AppGlobals
import app.account.DateUtils
import app.config.ResourceIds
import app.dialog.DeviceInfo
import app.map.fragment.MapFragment
import android.view.View
import android.widget.TextView
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.waitFor
import com.syrezo.findme.BuildConfig
import e.a.a.a.history.GetHistoryCoroutine
import e.a.a.a.history.HistoryViewModel
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pub.fury.framework.host.HostModule
import stub.server.Store
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TraceScreenTest {
    /**
     * The stub server is shared through AccountViewModelTest, so its store holds users and points
     * from other tests; each test works with its own freshly made user id.
     */
    private val server = AccountViewModelTest.server
    /**
     * Today's day timestamp in seconds, because the offsets below count a day as 86400 and an hour
     * as 3600; the !! fails the test if the formatted date does not parse back.
     */
    private val today = DateUtils.parseDayTimestamp(DateUtils.formatToday())!!

    /** Three days back, then 08:00 and 08:10 today 40 m apart, then 09:00 in Shanghai. */
    private fun reportedPoints(userId: Long) {
        // Assigning a new list replaces whatever the app reported for this user, so only these
        // four points are drawn or grouped.
        server.store.points[userId] = mutableListOf(
            Store.Point(39.9088, 116.3976, today - 3 * 86400 + 43200, ""),
            Store.Point(39.9087, 116.3975, today + 8 * 3600, ""),
            Store.Point(39.9090, 116.3978, today + 8 * 3600 + 600, ""),
            Store.Point(31.2397, 121.4998, today + 9 * 3600, ""))
    }

    /**
     * Returns one point count per polyline, so [2, 1] means a two-point segment followed by a
     * one-point segment; takeIf turns an empty polyline list into null so the wait is not met
     * before anything is drawn.
     */
    private fun routeOf(page: MapFragment) = waitFor { page.map.polylines.takeIf { it.isNotEmpty() } }.map { it.points.size }

    @Test
    fun myTraceDrawsThePointsFromYesterdayOnAndAFarPointStartsANewSegment() {
        // A first fix (reported as it comes), then no more: the trace shows the points below.
        System.setProperty("find.location", "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        val activity = startHome()
        val me = activity.bindPhone()
        // This wait orders the steps: the app's own report must be stored before reportedPoints
        // overwrites the list.
        waitFor { server.store.points[me.mainViewModel.userId!!] }
        // Cleared at once so no further fix is reported on top of the fixture points.
        System.clearProperty("find.location")
        reportedPoints(me.mainViewModel.userId!!)
        me.requireView().requireViewById<View>(ResourceIds.myTrace).performClick()
        // The page counts as open only once its view exists, since routeOf and findViewCached read
        // from it.
        val page = waitFor { activity.shown(MapFragment::class.java)?.takeIf { it.view != null } } as MapFragment
        // The point three days back is outside; the Shanghai point ends the first segment and starts the next.
        assertEquals(listOf(2, 1), routeOf(page))
        // The end date field defaults to today.
        assertEquals(DateUtils.formatToday(), (page.findViewCached(ResourceIds.endTime) as TextView).text)
    }

    @Test
    fun aStartDateBeforeThreeDaysBackIsRefusedAndTheFieldKeepsItsDate() {
        val activity = startHome()
        activity.bindPhone().requireView().requireViewById<View>(ResourceIds.myTrace).performClick()
        val page = waitFor { activity.shown(MapFragment::class.java)?.takeIf { it.view != null } } as MapFragment
        val start = page.findViewCached(ResourceIds.startTime) as TextView
        val shown = start.text.toString()
        start.performClick()
        // Five days back is two days past the three-day limit.
        val fiveDaysBack = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -5) }
        // Calendar.MONTH and DatePicker both count months from zero, so the value is passed
        // unchanged.
        page.datePicker!!.datePicker!!.updateDate(fiveDaysBack.get(Calendar.YEAR), fiveDaysBack.get(Calendar.MONTH), fiveDaysBack.get(Calendar.DAY_OF_MONTH))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { lastToast()?.takeIf { it == "所选日期不能大于三天前" } }
        // A refused pick leaves the field's text as it was before the dialog opened.
        assertEquals(shown, start.text.toString())
    }

    @Test
    fun groupsAreCutAtGapsOverHalfAnHourAndAGroupAloneOpensItsSteps() {
        // Runs without the home screen, so the account is made directly on the view model.
        val viewModel = AccountViewModel()
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // The host property must be set before HostModule.init, which also gets the boot hosts and
        // a lambda that reads the view model's sid.
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        AppGlobals.context = activity.applicationContext
        // A nanoTime-based android id gives each run a new device, so quickRegister creates a
        // fresh user on the shared server.
        runBlocking { viewModel.registerDevice(DeviceInfo(androidId = "trace-" + System.nanoTime())); viewModel.quickRegister() }
        reportedPoints(viewModel.userId!!)
        val history = HistoryViewModel()
        runBlocking { GetHistoryCoroutine(history, viewModel.userId!!).invoke() }
        // Idling the main looper delivers what the coroutine posted, so traces.value is set when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val groups = history.traces.value!!
        // Newest group first. 09:00 is 50 minutes after 08:10, over half an hour, so it stands
        // alone. 08:00 and 08:10 are 10 minutes apart and share a group. The point three days back
        // forms its own group.
        assertEquals(listOf(today + 9 * 3600, today + 8 * 3600, today - 3 * 86400 + 43200), groups.map { it.beginTime })
        // The middle group runs from 08:00 to its last point at 08:10.
        assertEquals(today + 8 * 3600 + 600, groups[1].endTime)

        // Passing only the group id makes the map draw that group's points, which gives a single
        // two-point polyline.
        val page = MapFragment().apply { arguments = Bundle().apply { putInt("group", groups[1].groupId) } }
        activity.dialogHost.start(page)
        assertEquals(listOf(2), routeOf(page))
    }
}
