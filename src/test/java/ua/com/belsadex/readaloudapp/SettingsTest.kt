/*
 * Robolectric tests of the settings screen, reached through the main screen's menu, and of the
 * billing state behind the ad banner. Purchases are controlled with BillingClient.setOwned, and
 * the effects are read from the banner's visibility, the preference's title and enabled state,
 * toasts, started intents, and the Answers, FirebaseAnalytics and Crashlytics log lines.
 */
package ua.com.belsadex.readaloudapp

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryResponseListener
import kotlinx.coroutines.channels.Channel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ua.com.belsadex.readaloudapp.audio.observeChanges
import ua.com.belsadex.readaloudapp.billing.BillingManager
import ua.com.belsadex.readaloudapp.settings.ActivityLookup
import ua.com.belsadex.readaloudapp.settings.SettingsActivity

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Opens the settings the way the user does: through the main screen's options menu. */
    private fun openSettings(main: ReadAloudActivity): PreferenceFragmentCompat {
        // Fails if no menu item handles the click; the intent the menu started is then built into
        // the settings activity.
        assertTrue(shadowOf(main).clickMenuItem(R.id.setting_menu_button))
        val intent = shadowOf(main).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        Phone.settle()
        // The fragment sits in the content view, where SettingsActivity placed it.
        return settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
    }

    /**
     * !! makes a missing key fail the test at once.
     */
    private fun PreferenceFragmentCompat.preference(key: String) = findPreference<Preference>(key)!!

    private fun banner(main: ReadAloudActivity) = main.findViewById<View>(R.id.bottom_add_view)

    @After
    fun unpaid() = BillingClient.setOwned("ad_free", false)

    @Test
    fun bannerShowsWhileUnpaidAndLogsAdLoaded() {
        val main = Phone.launch().get()

        // Unpaid by default, so the banner shows and its load is logged. One service records the
        // place key and the other the screen key.
        assertEquals(View.VISIBLE, banner(main).visibility)
        assertTrue(Phone.logs("Answers").contains("logCustom AdLoaded {place=full_screen}"))
        assertTrue(Phone.logs("FirebaseAnalytics").contains("logEvent AdLoaded Bundle[{screen=full_screen}]"))
    }

    @Test
    fun menuOpensSettingsWithItsThreePreferences() {
        val settings = openSettings(Phone.launch().get())

        val titles = (0 until settings.preferenceScreen.preferenceCount).map { settings.preferenceScreen.getPreference(it).title }
        assertEquals(listOf("Remove ads", "Privacy policy", "Send feedback"), titles)
        assertTrue(Phone.logs("Answers").contains("logCustom OpenSettingsActivity {}"))
    }

    @Test
    fun removeAdsWhileUnpaidEndsCancelledAndAdsStillShow() {
        val main = Phone.launch().get()
        val removeAds = openSettings(main).preference("remove_ads")
        assertEquals("Remove ads", removeAds.title)

        // With the item unowned, the purchase ends cancelled. The cart and the attempt are logged,
        // a toast tells the user, and the banner stays.
        removeAds.performClick()
        Phone.settle()

        val answers = Phone.logs("Answers")
        assertTrue(answers.contains("logAddToCart AddToCart {itemName=ad_free}"))
        assertTrue(answers.contains("logCustom AttemptToPurchaseRemoveAdsOption {}"))
        assertEquals("Purchase canceled", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, banner(main).visibility)
    }

    @Test
    fun removeAdsWhenBoughtHidesTheBannerAndDisablesTheItem() {
        val main = Phone.launch().get()
        val removeAds = openSettings(main).preference("remove_ads")
        // Owned only after the settings are open, so the click itself has to discover the
        // purchase.
        BillingClient.setOwned("ad_free", true)

        removeAds.performClick()
        Phone.settle()

        // The item relabels and disables itself, and the banner on the still-open main screen
        // hides.
        assertEquals("Ads removed", removeAds.title)
        assertFalse(removeAds.isEnabled)
        assertTrue(Phone.logs("Answers").contains("logPurchase Purchase {itemName=ad_free}"))
        assertEquals(View.GONE, banner(main).visibility)
    }

    @Test
    fun privacyPolicyOpensItsUrl() {
        val main = Phone.launch().get()
        val settings = openSettings(main)

        // The click must start a view intent and log the opening.
        settings.preference("privacy_policy").performClick()

        val intent = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/privacy-policy", intent.dataString)
        assertTrue(Phone.logs("Answers").contains("logCustom OpenPrivacyPolicy {}"))
    }

    @Test
    fun sendFeedbackOpensAnEmailWithTheSystemInfo() {
        val settings = openSettings(Phone.launch().get())

        // The mail's body must carry the device model and the OS release.
        settings.preference("send_feedback").performClick()

        val intent = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:feedback@example.com", intent.dataString)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(android.os.Build.MODEL) && text.contains(android.os.Build.VERSION.RELEASE))
        assertTrue(Phone.logs("Answers").contains("logCustom OpenSendFeedbackPreference {}"))
    }

    @Test
    fun billingStateChangesLogOnlyRealChangesAndNotOkIsReported() {
        val app = RuntimeEnvironment.getApplication()
        // Banners of earlier tests' screens still load ads; only billing events count here.
        fun billingEvents() = Phone.logs("Answers").filter { "AdLoaded" !in it }
        // There is no launch here: the initial state shows ads and has logged no billing event.
        Phone.settle()
        assertTrue(BillingManager.shouldShowAds())
        assertEquals(emptyList<String>(), billingEvents())

        BillingClient.setOwned("ad_free", true)
        // initialize queries the purchases again, and becoming owned logs one Purchase event.
        BillingManager.initialize(app)
        Phone.settle()
        assertFalse(BillingManager.shouldShowAds())
        assertEquals(listOf("logPurchase Purchase {itemName=ad_free}"), billingEvents())

        BillingClient.setOwned("ad_free", false)
        // Going back to unowned adds RemoveAdsCanceled. Only real changes are logged, so there are
        // two events across the three states.
        BillingManager.initialize(app)
        Phone.settle()
        assertTrue(BillingManager.shouldShowAds())
        assertEquals(listOf("logPurchase Purchase {itemName=ad_free}", "logCustom RemoveAdsCanceled {}"), billingEvents())

        // The private listener object is reached by reflection so that a response can be fed to it
        // directly.
        val queryListener = Class.forName(BillingManager::class.java.name + "\$QueryPurchasesListener")
                .getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as PurchaseHistoryResponseListener
        // A response code other than OK, with no purchases, leaves ads on and reports an
        // IllegalStateException instead.
        queryListener.onPurchaseHistoryResponse(6, null)
        assertTrue(BillingManager.shouldShowAds())
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").single().throwable is IllegalStateException)
    }

    @Test
    fun observerEndsWithoutFailingWhenItsChannelCloses() {
        val channel = Channel<Boolean>(Channel.UNLIMITED)
        val seen = mutableListOf<Boolean>()
        // The observer must see the one value sent before close, and its job must complete
        // normally rather than be cancelled when the channel closes.
        val job = channel.observeChanges { seen += it }
        channel.offer(true)
        Phone.settle()
        channel.close()
        Phone.settle()

        assertEquals(listOf(true), seen)
        assertTrue(job.isCompleted && !job.isCancelled)
    }

    @Test
    fun activityLookupUnwrapsThemeWrappersOnly() {
        val main = Phone.launch().get()

        // findActivity walks through nested ContextThemeWrappers to the activity, while the
        // application context yields null.
        assertSame(main, ActivityLookup.findActivity(ContextThemeWrapper(ContextThemeWrapper(main, 0), 0)))
        assertNull(ActivityLookup.findActivity(main.applicationContext))
    }
}
