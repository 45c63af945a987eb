/*
 * Lists every event the app can report: ad lifecycle steps tagged with a place, screen and
 * preference opens, the ad-free purchase steps, rating reactions and language choice. All methods
 * return void, which lets the proxies in AnalyticsBroadcaster and AnalyticsProvider handle any
 * call by returning null.
 */
package ua.com.belsadex.readaloudapp.analytics;

import java.util.Locale;

public interface EventTracker {
    void removeAdsCanceled();
    void adClicked(String place);
    void languageSelected(String place, Locale locale);
    void appRateAction(RateSentiment sentiment);
    void openSendFeedbackPreference();
    void adImpression(String place);
    void purchaseAdFree();
    void adLoaded(String place);
    void attemptToPurchaseRemoveAds();
    void adOpened(String place);
    void openMainActivity();
    void adFailedToLoad(String place);
    void openSettingsActivity();
    void adLeftApplication(String place);
    void openAppRateDialog();
    void adClosed(String place);
    void openMainAppFromDialogClick();
    void openTtsPreferenceClick();
    void addAdFreeToCart();

    void openPrivacyPolicy();

    void openDialogActivity();

    enum RateSentiment {
        Positive("positive"),
        Negative("negative"),
        Neutral("neutral");

        /**
         * Lowercase text that trackers send for the sentiment; for example, Neutral carries
         * neutral.
         */
        public final String value;

        RateSentiment(String value) {
            this.value = value;
        }
    }
}
