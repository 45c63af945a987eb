/*
 * Robolectric tests of the app's start, its analytics and its error reporting. Each screen is
 * launched through Phone with its fake speech engine. Analytics events and crash reports are
 * checked through the lines logged under the Answers, FirebaseAnalytics and Crashlytics tags.
 */
package ua.com.belsadex.readaloudapp

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import org.robolectric.RuntimeEnvironment
import com.vorlonsoft.android.rate.AppRate
import com.vorlonsoft.android.rate.OnClickButtonListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ua.com.belsadex.readaloudapp.analytics.AnalyticsBroadcaster
import ua.com.belsadex.readaloudapp.analytics.EventTracker
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appFromTheManifestOpensItsMainScreen() {
        val activity = Phone.launch().get()

        assertTrue(activity.application is ReadAloudApplication)
        assertTrue(activity.findViewById<EditText>(R.id.edit_text_view).isShown)
        assertTrue(activity.findViewById<Spinner>(R.id.language_spinner).isShown)
        assertEquals("Speak", activity.findViewById<Button>(R.id.speak_button).text.toString())
    }

    @Test
    fun openMainActivityReachesBothServicesOnceAndNotOnRotation() {
        // recreate stands in for a rotation, and settle lets background logging land before the
        // logs are read.
        Phone.launch().recreate()
        Phone.settle()

        // Each analytics service must log the opening exactly once, despite the recreation.
        assertEquals(listOf("logCustom OpenMainActivity {}"), Phone.logs("Answers").filter { "OpenMainActivity" in it })
        assertEquals(listOf("logEvent OpenMainActivity null"), Phone.logs("FirebaseAnalytics").filter { "OpenMainActivity" in it })
    }

    @Test
    fun unknownRateButtonValueIsReportedNotThrown() {
        val appRate = AppRate.with(RuntimeEnvironment.getApplication())
        // Reflection reaches the private dialog options to get the click listener installed on
        // AppRate.
        val options = AppRate::class.java.getDeclaredField("dialogOptions").apply { isAccessible = true }.get(appRate)
        val listener = options.javaClass.getDeclaredMethod("getListener").apply { isAccessible = true }
                .invoke(options) as OnClickButtonListener

        // An unknown button value must be reported as an error rather than thrown, and no
        // AppRateAction may be logged.
        listener.onClickButton(7)

        val reported = ShadowLog.getLogsForTag("Crashlytics").single().throwable
        assertTrue(reported is IllegalStateException)
        assertTrue(Phone.logs("Answers").none { "AppRateAction" in it })
    }

    @Test
    fun broadcasterCallsEveryTrackerInOrderAndNothingWithNone() {
        val calls = mutableListOf<String>()
        // A dynamic proxy records each call as name.method and returns null, which suits the
        // tracker's void methods.
        fun tracker(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, method, _ ->
            calls += "$name.${method.name}"
            null
        } as EventTracker

        AnalyticsBroadcaster.combine(tracker("first"), tracker("second")).adLoaded("full_screen")
        // combine with no trackers must accept calls and record nothing, so calls holds only the
        // first two entries.
        AnalyticsBroadcaster.combine().openMainActivity()

        assertEquals(listOf("first.adLoaded", "second.adLoaded"), calls)
    }
}
