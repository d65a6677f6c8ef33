/*
 * Checks how LocationHolder hands location fixes to registered callbacks, using
 * TencentLocationManager with a fixed location set through a system property. setUp gives
 * LocationHolder a context and a manager. tearDown clears the callbacks, stops and destroys, and
 * resets lastLocation, so the shared object starts the next test empty. The test advances the main
 * looper's clock so timed updates can run.
 */
package app.location

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import app.util.apiCall
import com.syrezo.findme.BuildConfig
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import core.base.data.result.ApiResult
import e.a.a.a.history.PositionListResponse
import e.a.a.a.history.TraceHistoryApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationHolderTest {
    private val fixes = ArrayList<TencentLocation>()
    private val callback: (TencentLocation) -> Unit = { fixes.add(it) }

    @Before
    fun setUp() {
        // The setting is a comma list of latitude, longitude and four address parts, ending with
        // the full address.
        System.setProperty(TencentLocationManager.SETTING, "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        LocationHolder.context = ApplicationProvider.getApplicationContext()
        LocationHolder.locationManager = TencentLocationManager.getInstance(LocationHolder.context)
    }

    @After
    fun tearDown() {
        LocationHolder.callbacks.clear()
        LocationHolder.stop()
        LocationHolder.destroy()
        LocationHolder.lastLocation = null
        System.clearProperty(TencentLocationManager.SETTING)
    }

    /**
     * idleFor moves the looper's fake clock forward and runs everything due by then. idleFor(0)
     * runs only what is already due.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun fixesReachCallbacksUntilRemovedOrStopped() {
        LocationHolder.addCallback(callback)
        LocationHolder.start()
        idleFor(0)
        // Starting delivers one fix at once, and lastLocation is that same object.
        assertEquals(1, fixes.size)
        assertSame(fixes[0], LocationHolder.lastLocation)

        LocationHolder.removeCallback(callback)
        // With the callback removed, 15 seconds of clock still bring a new fix into lastLocation,
        // but fixes stays at 1.
        idleFor(15)
        assertEquals(1, fixes.size)
        assertNotSame(fixes[0], LocationHolder.lastLocation)

        LocationHolder.addCallback(callback)
        // The callback is re-added and then stop is called. No fix arrives in 60 seconds, so stop
        // halts updates even with a callback registered.
        LocationHolder.stop()
        idleFor(60)
        assertEquals(1, fixes.size)
    }
}
