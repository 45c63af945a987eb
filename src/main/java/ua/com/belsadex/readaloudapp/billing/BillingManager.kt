package ua.com.belsadex.readaloudapp.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f
import com.android.billingclient.api.g
import com.android.billingclient.api.h
import kotlinx.coroutines.j2.a
import kotlinx.coroutines.j2.p
import kotlinx.coroutines.j2.w
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.audio.ToastPresenter

object BillingManager {
  private lateinit var billingClient: BillingClient
  private val purchaseStateFlow = p(PurchaseState.UNKNOWN)
  fun observeShouldShowAds(): w<Boolean> = purchaseStateFlow.b().a { it.showsAds }
  fun shouldShowAds(): Boolean {
    return purchaseStateFlow.a().showsAds
  }
  
  @SuppressLint("StaticFieldLeak") // Use application context
  private lateinit var toastRunner: ToastPresenter
  fun initialize(context: Context) {
    val applicationContext = context.applicationContext
    toastRunner = ToastPresenter(applicationContext)
    
    val billingClientBuilder = BillingClient.newBuilder(context.applicationContext)
    billingClientBuilder.a(PurchasesUpdatedListener)
    
    billingClient = billingClientBuilder.a()
    billingClient.a(BillingSetupListener())
  }
  
  fun launchPurchaseFlow(activity: Activity): Int {
    AnalyticsProvider.delegate.attemptToPurchaseRemoveAds()
    
    val params = e_2.i()
    params.a("ad_free")
    params.b("inapp")
    
    return billingClient.a(activity, params.a())
  }
  
  private fun queryPurchases() {
    val purchases = billingClient.a("inapp")
    e.a.a_2.a("queryCurrentPurchaseState(${purchases.b()}, ${purchases.a()})")
    handlePurchasesState(purchases.b(), purchases.a())
  }
  
  private fun queryPurchasesAsync() {
    billingClient.a("inapp", QueryPurchasesListener)
  }
  
  private fun handlePurchasesState(responseCode: Int, purchases: List<f>?) {
    val adFreePurchase = purchases.orEmpty().asSequence().filter(AdFreePurchaseFilter).firstOrNull()
    when (responseCode) {
      0 -> {
        updateAdsFreeState(if (adFreePurchase != null) PurchaseState.PURCHASED else PurchaseState.NOT_PURCHASED)
      }
      else -> {
        b.c.a.g.a(IllegalStateException("onPurchasesStateUpdated($responseCode, $purchases) is not OK"))
      }
    }
  }
  
  private fun handlePurchasesUpdated(responseCode: Int, purchases: List<f>?) {
    val adFreePurchase = purchases.orEmpty().firstOrNull(AdFreePurchaseFilter)
    when (responseCode) {
      0 -> {
        adFreePurchase?.let {
          updateAdsFreeState(PurchaseState.PURCHASED)
        }
      }
      1 -> {
        toastRunner.showToast(R.string.purchase_canceled)
      }
      else -> {
        b.c.a.g.a(IllegalStateException("onPurchasesStateFromEvent($responseCode, $purchases) is not OK"))
      }
    }
  }
  
  private fun updateAdsFreeState(newState: PurchaseState) {
    val currentState = purchaseStateFlow.a()
    e.a.a_2.a("updateAdsFreeState($newState(${newState.showsAds})) $currentState(${currentState.showsAds})")
    
    when (newState) {
      PurchaseState.PURCHASED -> if (PurchaseState.NOT_PURCHASED == purchaseStateFlow.a())
        AnalyticsProvider.delegate.purchaseAdFree()
      
      PurchaseState.NOT_PURCHASED -> if (PurchaseState.PURCHASED == currentState)
        AnalyticsProvider.delegate.removeAdsCanceled()
      
      PurchaseState.UNKNOWN -> b.c.a.g.a(IllegalStateException("Update purchase with unknown state"))
    }
    purchaseStateFlow.a(newState)
  }
  
  private object PurchasesUpdatedListener : h {
    override fun a(responseCode: Int, purchases: List<f>?) {
      e.a.a_2.a("BillingClient::listener($responseCode, $purchases)")
      handlePurchasesUpdated(responseCode, purchases ?: emptyList())
    }
  }
  
  private object QueryPurchasesListener : g {
    override fun a(responseCode: Int, purchases: List<f>?) {
      e.a.a_2.a("queryPurchaseStateAsync($responseCode, $purchases)")
      handlePurchasesState(responseCode, purchases ?: emptyList())
    }
  }
  
  private class BillingSetupListener : d_2 {
    override fun a(responseCode: Int) {
      if (responseCode == 0) {
        queryPurchases()
        queryPurchasesAsync()
      }
    }
    
    override fun a() {
    }
  }
  
  private object AdFreePurchaseFilter : (f) -> Boolean {
    override fun invoke(purchase: f): Boolean {
      return purchase.d() == "ad_free"
    }
  }
}
