/*
 * Implements EventTracker by sending each tracked action to Firebase Analytics as a named event.
 * Ad callbacks carry the ad's place under the key screen, app rating carries the sentiment's value
 * under type, and language selection carries place and locale. Every other event is logged with a
 * null bundle, meaning no parameters. The logged names are fixed strings that do not always match
 * the method names, so renaming a method leaves its event name unchanged.
 */
package ua.com.belsadex.readaloudapp.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class FirebaseAnalyticsLogger(private val firebaseAnalytics: FirebaseAnalytics) : EventTracker {
  override fun adClicked(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdClicked", bundle)
  }
  
  override fun adClosed(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdClosed", bundle)
  }
  
  override fun adFailedToLoad(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdFailedToLoad", bundle)
  }
  
  override fun adImpression(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdImpression", bundle)
  }
  
  override fun adLeftApplication(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdLeftApplication", bundle)
  }
  
  override fun adLoaded(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdLoaded", bundle)
  }
  
  override fun adOpened(place: String) {
    val bundle = Bundle()
    bundle.putString("screen", place)
    
    firebaseAnalytics.logEvent("AdOpened", bundle)
  }
  
  override fun addAdFreeToCart() {
    // Reports see RemoveAdsPreferenceClick, and changing the string starts a new event rather than
    // renaming the old one.
    firebaseAnalytics.logEvent("RemoveAdsPreferenceClick", null)
  }
  
  override fun appRateAction(sentiment: EventTracker.RateSentiment) {
    val bundle = Bundle()
    bundle.putString("type", sentiment.value)
    
    firebaseAnalytics.logEvent("AppRateAction", bundle)
  }
  
  override fun attemptToPurchaseRemoveAds() {
    firebaseAnalytics.logEvent("AttemptToPurchaseRemoveAdsOption", null)
  }
  
  override fun languageSelected(place: String, locale: Locale) {
    val bundle = Bundle()
    bundle.putString("place", place)
    // Locale.toString joins language and country with an underscore, so Locale("en", "US") is
    // logged as en_US and a bare Locale("uk") as uk.
    bundle.putString("locale", locale.toString())
    
    firebaseAnalytics.logEvent("LanguageSelected", bundle)
  }
  
  override fun openAppRateDialog() {
    firebaseAnalytics.logEvent("OpenAppRateDialog", null)
  }
  
  override fun openDialogActivity() {
    firebaseAnalytics.logEvent("OpenDialogActivity", null)
  }
  
  override fun openMainActivity() {
    firebaseAnalytics.logEvent("OpenMainActivity", null)
  }
  
  override fun openMainAppFromDialogClick() {
    firebaseAnalytics.logEvent("OpenMainAppFromDialogClick", null)
  }
  
  override fun openPrivacyPolicy() {
    firebaseAnalytics.logEvent("OpenPrivacyPolicy", null)
  }
  
  override fun openSendFeedbackPreference() {
    firebaseAnalytics.logEvent("OpenSendFeedbackPreference", null)
  }
  
  override fun openSettingsActivity() {
    firebaseAnalytics.logEvent("OpenSettingsActivity", null)
  }
  
  override fun openTtsPreferenceClick() {
    // The event name uses the capitalised TTS spelling.
    firebaseAnalytics.logEvent("OpenTTSPreferenceClick", null)
  }
  
  override fun purchaseAdFree() {
    // BillingManager calls this on the delegate only when the state moves from NOT_PURCHASED to
    // PURCHASED.
    firebaseAnalytics.logEvent("RemoveAdsPurchase", null)
  }
  
  override fun removeAdsCanceled() {
    firebaseAnalytics.logEvent("RemoveAdsCanceled", null)
  }
}
