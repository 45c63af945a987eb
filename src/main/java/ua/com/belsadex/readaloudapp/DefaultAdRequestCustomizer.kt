/*
 * Customizer that uses the interface default, so requests are built unmodified.
 */
package ua.com.belsadex.readaloudapp

import com.google.android.gms.ads.AdRequest

object DefaultAdRequestCustomizer : AdRequestCustomizer {
    override fun customize(adRequestBuilder: AdRequest.Builder) = super.customize(adRequestBuilder)
}
