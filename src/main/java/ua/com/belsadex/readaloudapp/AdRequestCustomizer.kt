/*
 * Hook for adjusting an ad request builder; by default returns it unchanged.
 */
package ua.com.belsadex.readaloudapp

import com.google.android.gms.ads.AdRequest

interface AdRequestCustomizer {
    fun customize(adRequestBuilder: AdRequest.Builder): AdRequest.Builder = adRequestBuilder
}
