/*
 * A settings entry for the ad-free purchase whose title and enabled state follow whether ads
 * should be shown. That state is applied once at construction and then updated by a subscription
 * that lives only while the entry is attached. A click logs an analytics event and starts the
 * purchase flow on the enclosing activity.
 */
package ua.com.belsadex.readaloudapp.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.preference.Preference
import lib.common.reporting.ErrorReporter
import kotlinx.coroutines.Job
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.audio.observeChanges
import ua.com.belsadex.readaloudapp.billing.BillingManager

class RemoveAdsPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.preferenceStyle,
        defStyleRes: Int = 0
) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {

    init {
        applyAdsState(BillingManager.shouldShowAds())
    }

    /**
     * Subscription started in onAttached and cancelled in onDetached, so updates stop once the
     * entry leaves its hierarchy.
     */
    private var purchaseJob: Job? = null

    /**
     * Once ads are removed, the entry is disabled, so it can't be clicked to buy again.
     */
    private fun applyAdsState(showAdsState: Boolean) {
        setTitle(if (showAdsState) R.string.remove_ads_setting_item_title else R.string.ads_removed_setting_item_title)
        isEnabled = showAdsState
    }


    override fun onAttached() {
        super.onAttached()
        purchaseJob = BillingManager.observeShouldShowAds().observeChanges {
            applyAdsState(it)
        }
    }

    override fun onDetached() {
        purchaseJob?.cancel()
        super.onDetached()
    }

    override fun onClick() {

        AnalyticsProvider.delegate.addAdFreeToCart()
        // The preference's context may be a theme wrapper around the activity. When no activity is
        // found, the purchase flow is not started and an IllegalStateException is reported.
        ActivityLookup.findActivity(context)?.apply {
            BillingManager.launchPurchaseFlow(this)
        }
                ?: ErrorReporter.log(IllegalStateException("activity is null in RemoveAdsPreference::onClick()"))
    }
}
