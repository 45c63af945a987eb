/*
 * Forwards each ad callback to AnalyticsProvider.delegate, tagged with the place this listener was
 * created for, so each ad placement needs its own instance.
 */
package ua.com.belsadex.readaloudapp.analytics

import com.google.android.gms.ads.AdListener

class AdEventListener(private val place: String) : AdListener() {
  /**
   * Only the place is reported; the error code is not passed on.
   */
  override fun onAdFailedToLoad(errorCode: Int) {
    AnalyticsProvider.delegate.adFailedToLoad(place)
  }
  
  override fun onAdClosed() {
    AnalyticsProvider.delegate.adClosed(place)
  }
  
  override fun onAdImpression() {
    AnalyticsProvider.delegate.adImpression(place)
  }
  
  override fun onAdLeftApplication() {
    AnalyticsProvider.delegate.adLeftApplication(place)
  }
  
  override fun onAdLoaded() {
    AnalyticsProvider.delegate.adLoaded(place)
  }
  
  override fun onAdOpened() {
    AnalyticsProvider.delegate.adOpened(place)
  }
  
  override fun onAdClicked() {
    AnalyticsProvider.delegate.adClicked(place)
  }
}
