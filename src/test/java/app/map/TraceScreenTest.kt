package app.map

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
import app.me.ui.UserInfo
import com.syrezo.findme.BuildConfig
import e.a.a.a.history.GetHistoryCoroutine
import e.a.a.a.history.HistoryViewModel
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule
import stub.server.Store

@RunWith(RobolectricTestRunner::class)
class TraceScreenTest {
    private val server = AccountViewModelTest.server
    private val viewModel = AccountViewModel()
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val today = DateUtils.parseDayTimestamp(DateUtils.formatToday())!!
    private var userId = 0L

    @Before
    fun reportedPoints() {
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        AppGlobals.context = activity.applicationContext
        runBlocking { viewModel.registerDevice(DeviceInfo(androidId = "trace-" + System.nanoTime())); viewModel.quickRegister() }
        userId = viewModel.userId!!
        // Three days back, then 08:00 and 08:10 today 40 m apart, then 09:00 in Shanghai.
        server.store.points[userId] = mutableListOf(
            Store.Point(39.9088, 116.3976, today - 3 * 86400 + 43200, ""),
            Store.Point(39.9087, 116.3975, today + 8 * 3600, ""),
            Store.Point(39.9090, 116.3978, today + 8 * 3600 + 600, ""),
            Store.Point(31.2397, 121.4998, today + 9 * 3600, ""))
    }

    private fun show(page: MapFragment): MapFragment {
        activity.dialogHost.start(page)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun routeOf(page: MapFragment): List<Int> {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.map.polylines.isNotEmpty()) break
            Thread.sleep(50)
        }
        return page.map.polylines.map { it.points.size }
    }

    @Test
    fun theDefaultRangeDrawsTheMembersPointsFromYesterdayOnAtTheStoredPosition() {
        val page = show(MapFragment.newInstance(UserInfo(userId, lat = 39.95, lng = 116.45)))
        assertEquals(116.45, page.locationMarker.position.longitude, 1e-9)
        // The point three days back is outside; the Shanghai point ends the first segment and starts the next.
        assertEquals(listOf(2, 1), routeOf(page))
        assertEquals(DateUtils.formatToday(), (page.findViewCached(ResourceIds.endTime) as android.widget.TextView).text)
    }

    @Test
    fun groupsAreCutAtGapsOverHalfAnHourAndAGroupAloneOpensItsSteps() {
        val history = HistoryViewModel()
        runBlocking { GetHistoryCoroutine(history, userId).invoke() }
        shadowOf(Looper.getMainLooper()).idle()
        val groups = history.traces.value!!
        assertEquals(listOf(today + 9 * 3600, today + 8 * 3600, today - 3 * 86400 + 43200), groups.map { it.beginTime })
        assertEquals(today + 8 * 3600 + 600, groups[1].endTime)

        val page = show(MapFragment().apply { arguments = Bundle().apply { putInt("group", groups[1].groupId) } })
        assertEquals(listOf(2), routeOf(page))
    }
}
