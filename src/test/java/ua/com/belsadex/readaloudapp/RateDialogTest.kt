/*
 * Checks that AppRate's dialog appears on launch once its stored launch count and install age are
 * met, and that each button click is logged to both analytics services.
 */
package ua.com.belsadex.readaloudapp

import android.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.RuntimeEnvironment
import com.vorlonsoft.android.rate.AppRate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

/**
 * Its own class, so that AppRate's singleton holds this test's application.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    @Test
    fun rateDialogShowsOnceCountsAreMetAndLogsEachButton() {
        // The host's part: the app was installed a month ago and launched 20 times.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("androidrate_pref_file", 0).edit()
                .putLong("androidrate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))
                .putInt("androidrate_launch_times", 20)
                .commit()

        // The launch alone must show the dialog and log its opening.
        val activity = Phone.launch().get()
        assertTrue(Phone.logs("Answers").contains("logCustom OpenAppRateDialog {}"))
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE)
        for (button in buttons) {
            // The positive click uses the dialog shown at launch. Each click dismisses the dialog,
            // so it is shown again for the other two buttons.
            if (button != DialogInterface.BUTTON_POSITIVE) AppRate.with(activity).showRateDialog(activity)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(button).performClick()
            Phone.settle()
        }

        val expected = listOf("positive", "neutral", "negative")
        // Each button yields one AppRateAction, in click order, in both services.
        assertEquals(expected.map { "logCustom AppRateAction {type=$it}" }, Phone.logs("Answers").filter { "AppRateAction" in it })
        assertEquals(expected.map { "logEvent AppRateAction Bundle[{type=$it}]" }, Phone.logs("FirebaseAnalytics").filter { "AppRateAction" in it })
    }
}
