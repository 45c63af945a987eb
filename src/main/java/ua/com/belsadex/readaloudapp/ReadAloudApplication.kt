/*
 * Sets up the process at startup: turns off library logging, routes error reports to Crashlytics,
 * starts Fabric, and installs an analytics delegate that forwards to both Answers and Firebase. It
 * then initialises billing, routes rate-dialog button clicks to analytics, starts AppRate
 * monitoring and initialises Mobile Ads with the app id resource. Subclasses can override
 * getAdConfigurator to change how ad requests are built.
 */
package ua.com.belsadex.readaloudapp

import android.app.Application
import android.content.DialogInterface
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.vorlonsoft.android.rate.AppRate
import io.fabric.sdk.android.Fabric
import lib.common.reporting.ErrorReporter
import lib.common.reporting.logging.LoggingConfig
import ua.com.belsadex.readaloudapp.analytics.AnalyticsBroadcaster
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.analytics.AnswersAnalytics
import ua.com.belsadex.readaloudapp.analytics.EventTracker
import ua.com.belsadex.readaloudapp.analytics.FirebaseAnalyticsLogger
import ua.com.belsadex.readaloudapp.billing.BillingManager

open class ReadAloudApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        LoggingConfig.setEnabled(false)
        ErrorReporter.setLogger(CrashlyticsLogger)
        Fabric.with(this, Crashlytics(), Answers())
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The delegate has to be set before activities log events, because
        // ReadAloudActivity.onCreate calls it.
        AnalyticsProvider.delegate = AnalyticsBroadcaster.combine(
                AnswersAnalytics(),
                FirebaseAnalyticsLogger(firebaseAnalytics))
        BillingManager.initialize(this)
        val appRate = AppRate.with(this)
        appRate.setOnClickButtonListener { rateClickButton -> handleAppRateResult(rateClickButton) }
        appRate.monitor()

        MobileAds.initialize(applicationContext, getString(R.string.admob_app_id))
    }

    private fun handleAppRateResult(rateClickButton: Byte) {
        // AppRate reports the button as a Byte, which is widened to Int to match the
        // DialogInterface constants. Any other value is sent to ErrorReporter instead of
        // analytics.
        when (rateClickButton.toInt()) {
            DialogInterface.BUTTON_NEUTRAL -> EventTracker.RateSentiment.Neutral
            DialogInterface.BUTTON_NEGATIVE -> EventTracker.RateSentiment.Negative
            DialogInterface.BUTTON_POSITIVE -> EventTracker.RateSentiment.Positive
            else -> null
        }?.let { sentiment ->
            AnalyticsProvider.delegate.appRateAction(sentiment)
        } ?: run {
            ErrorReporter.log(IllegalStateException("logAppRateClick($rateClickButton) $rateClickButton is unknown"))
        }
    }

    open fun getAdConfigurator(): AdRequestCustomizer = DefaultAdRequestCustomizer
}
