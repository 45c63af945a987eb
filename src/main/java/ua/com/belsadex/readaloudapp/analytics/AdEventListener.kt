package ua.com.belsadex.readaloudapp.analytics

import com.google.android.gms.ads.b_2

class AdEventListener(private val place: String) : b_2() {
  override fun a(errorCode: Int) {
    AnalyticsProvider.delegate.adFailedToLoad(place)
  }
  
  override fun a() {
    AnalyticsProvider.delegate.adClosed(place)
  }
  
  override fun b() {
    AnalyticsProvider.delegate.adImpression(place)
  }
  
  override fun c() {
    AnalyticsProvider.delegate.adLeftApplication(place)
  }
  
  override fun d() {
    AnalyticsProvider.delegate.adLoaded(place)
  }
  
  override fun e() {
    AnalyticsProvider.delegate.adOpened(place)
  }
  
  override fun o() {
    AnalyticsProvider.delegate.adClicked(place)
  }
}
