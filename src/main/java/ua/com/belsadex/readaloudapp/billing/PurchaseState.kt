/*
 * Ad-free purchase states; ads show only when NOT_PURCHASED.
 */
package ua.com.belsadex.readaloudapp.billing

enum class PurchaseState(val showsAds: Boolean) {
  UNKNOWN(false),
  PURCHASED(false),
  NOT_PURCHASED(true),
}
