/*
 * Tracks whether the ad_free in-app item is owned and publishes that as a show-ads flag.
 * initialize builds the billing client on the application context and connects, and a setup code
 * of 0 triggers a synchronous purchase query and an asynchronous history query, both feeding
 * handlePurchasesState. Purchase-flow results arrive through PurchasesUpdatedListener into
 * handlePurchasesUpdated. Every state change passes through updateAdsFreeState, which logs
 * analytics transitions and pushes the state into a conflated channel. initialize must run before
 * any other call, because the client and toast presenter are lateinit.
 */
package ua.com.belsadex.readaloudapp.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import lib.common.reporting.ErrorReporter
import tools.log.logD
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.audio.ToastPresenter

object BillingManager {
  private lateinit var billingClient: BillingClient
  /**
   * Holds only the latest state and starts at UNKNOWN, which hides ads until a query answers; each
   * new subscriber first receives the current value.
   */
  private val purchaseStateFlow = ConflatedBroadcastChannel(PurchaseState.UNKNOWN)
  fun observeShouldShowAds(): ReceiveChannel<Boolean> = purchaseStateFlow.openSubscription().map { it.showsAds }
  fun shouldShowAds(): Boolean {
    return purchaseStateFlow.value.showsAds
  }
  
  @SuppressLint("StaticFieldLeak") // Use application context
  private lateinit var toastRunner: ToastPresenter
  fun initialize(context: Context) {
    val applicationContext = context.applicationContext
    toastRunner = ToastPresenter(applicationContext)
    
    val billingClientBuilder = BillingClient.newBuilder(context.applicationContext)
    billingClientBuilder.setListener(PurchasesUpdatedListener)
    
    billingClient = billingClientBuilder.build()
    billingClient.startConnection(BillingSetupListener())
  }
  
  /**
   * Returns the client's code for starting the flow, and the purchase outcome arrives later
   * through PurchasesUpdatedListener. The attempt is sent to analytics even if launching fails.
   */
  fun launchPurchaseFlow(activity: Activity): Int {
    AnalyticsProvider.delegate.attemptToPurchaseRemoveAds()
    
    val params = BillingFlowParams.newBuilder()
    params.setSku("ad_free")
    params.setType("inapp")
    
    return billingClient.launchBillingFlow(activity, params.build())
  }
  
  private fun queryPurchases() {
    val purchases = billingClient.queryPurchases("inapp")
    logD("queryCurrentPurchaseState(${purchases.responseCode}, ${purchases.purchasesList})")
    handlePurchasesState(purchases.responseCode, purchases.purchasesList)
  }
  
  private fun queryPurchasesAsync() {
    billingClient.queryPurchaseHistoryAsync("inapp", QueryPurchasesListener)
  }
  
  /**
   * Code 0 settles the state: PURCHASED if any purchase has the ad_free SKU, otherwise
   * NOT_PURCHASED, so a null or empty list means not purchased. Any other code is reported and
   * leaves the state as it was.
   */
  private fun handlePurchasesState(responseCode: Int, purchases: List<Purchase>?) {
    val adFreePurchase = purchases.orEmpty().asSequence().filter(AdFreePurchaseFilter).firstOrNull()
    when (responseCode) {
      0 -> {
        updateAdsFreeState(if (adFreePurchase != null) PurchaseState.PURCHASED else PurchaseState.NOT_PURCHASED)
      }
      else -> {
        ErrorReporter.log(IllegalStateException("onPurchasesStateUpdated($responseCode, $purchases) is not OK"))
      }
    }
  }
  
  /**
   * This path only ever moves the state to PURCHASED. A success without the ad_free item changes
   * nothing, and code 1 only shows the cancel toast.
   */
  private fun handlePurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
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
        ErrorReporter.log(IllegalStateException("onPurchasesStateFromEvent($responseCode, $purchases) is not OK"))
      }
    }
  }
  
  /**
   * The current value is read before the new one is offered, so analytics fires only on real
   * transitions. NOT_PURCHASED to PURCHASED logs a purchase, PURCHASED to NOT_PURCHASED logs a
   * cancellation, and UNKNOWN to PURCHASED at startup logs nothing. The new state is offered in
   * every case, including repeats and UNKNOWN.
   */
  private fun updateAdsFreeState(newState: PurchaseState) {
    val currentState = purchaseStateFlow.value
    logD("updateAdsFreeState($newState(${newState.showsAds})) $currentState(${currentState.showsAds})")
    
    when (newState) {
      PurchaseState.PURCHASED -> if (PurchaseState.NOT_PURCHASED == purchaseStateFlow.value)
        AnalyticsProvider.delegate.purchaseAdFree()
      
      PurchaseState.NOT_PURCHASED -> if (PurchaseState.PURCHASED == currentState)
        AnalyticsProvider.delegate.removeAdsCanceled()
      
      PurchaseState.UNKNOWN -> ErrorReporter.log(IllegalStateException("Update purchase with unknown state"))
    }
    purchaseStateFlow.offer(newState)
  }
  
  private object PurchasesUpdatedListener : com.android.billingclient.api.PurchasesUpdatedListener {
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
      logD("BillingClient::listener($responseCode, $purchases)")
      handlePurchasesUpdated(responseCode, purchases ?: emptyList())
    }
  }
  
  private object QueryPurchasesListener : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(responseCode: Int, purchases: List<Purchase>?) {
      logD("queryPurchaseStateAsync($responseCode, $purchases)")
      handlePurchasesState(responseCode, purchases ?: emptyList())
    }
  }
  
  private class BillingSetupListener : BillingClientStateListener {
    override fun onBillingSetupFinished(responseCode: Int) {
      // The synchronous result applies first, and the history result replaces it if its code is 0.
      if (responseCode == 0) {
        queryPurchases()
        queryPurchasesAsync()
      }
    }
    
    override fun onBillingServiceDisconnected() {
    }
  }
  
  /**
   * Matches the same ad_free SKU that launchPurchaseFlow buys.
   */
  private object AdFreePurchaseFilter : (Purchase) -> Boolean {
    override fun invoke(purchase: Purchase): Boolean {
      return purchase.sku == "ad_free"
    }
  }
}
