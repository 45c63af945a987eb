/*
 * Reports every EventTracker event to Crashlytics Answers. Most events become custom events with a
 * fixed name, and the ad place, rating sentiment or language choice is added as an attribute. The
 * two ad-free purchase steps use Answers' built-in add-to-cart and purchase events with the item
 * name ad_free instead. Each call goes through the shared Answers.getInstance() object and returns
 * nothing.
 */
package ua.com.belsadex.readaloudapp.analytics;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;

import java.util.Locale;

public class AnswersAnalytics implements EventTracker{

    /**
     * Every ad callback has this shape: a fixed event name plus the caller's place string as the
     * place attribute, so ad events can be split by place.
     */
    @Override
    public void adClicked(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdClicked")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void adImpression(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdImpression")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void adLoaded(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdLoaded")
                .putCustomAttribute("place", place)
        );
    }

    
    @Override
    public void adOpened(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdOpened")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void openMainActivity() {
        Answers.getInstance().logCustom(new CustomEvent("OpenMainActivity"));
    }

    @Override
    public void openSettingsActivity() {
        Answers.getInstance().logCustom(new CustomEvent("OpenSettingsActivity"));
    }

    @Override
    public void adClosed(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdClosed")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void openMainAppFromDialogClick() {
        Answers.getInstance().logCustom(new CustomEvent("OpenMainAppFromDialogClick"));
    }

    /**
     * The event name spells TTS in capitals, unlike the method name.
     */
    @Override
    public void openTtsPreferenceClick() {
        Answers.getInstance().logCustom(new CustomEvent("OpenTTSPreferenceClick"));
    }

    /**
     * Uses Answers' add-to-cart event rather than a custom one; purchaseAdFree logs the matching
     * purchase event under the same item name.
     */
    @Override
    public void addAdFreeToCart() {
        Answers.getInstance().logAddToCart(new AddToCartEvent()
                .putItemName("ad_free")
        );
    }

    @Override
    public void openPrivacyPolicy() {
        Answers.getInstance().logCustom(new CustomEvent("OpenPrivacyPolicy"));
    }

    @Override
    public void openDialogActivity() {
        Answers.getInstance().logCustom(new CustomEvent("OpenDialogActivity"));
    }

    @Override
    public void removeAdsCanceled() {
        Answers.getInstance().logCustom(new CustomEvent("RemoveAdsCanceled"));
    }

    @Override
    public void openSendFeedbackPreference() {
        Answers.getInstance().logCustom(new CustomEvent("OpenSendFeedbackPreference"));
    }

    @Override
    public void purchaseAdFree() {
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putItemName("ad_free")
        );
    }

    /**
     * The event name ends in Option, so it differs from the method name.
     */
    @Override
    public void attemptToPurchaseRemoveAds() {
        Answers.getInstance().logCustom(new CustomEvent("AttemptToPurchaseRemoveAdsOption"));
    }

    @Override
    public void adFailedToLoad(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdFailedToLoad")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void adLeftApplication(String place) {
        Answers.getInstance().logCustom(new CustomEvent("AdLeftApplication")
                .putCustomAttribute("place", place)
        );
    }

    @Override
    public void openAppRateDialog() {
        Answers.getInstance().logCustom(new CustomEvent("OpenAppRateDialog"));
    }

    /**
     * Sends the enum's lowercase value, so Positive is logged with type positive; a null sentiment
     * throws before anything is logged.
     */
    @Override
    public void appRateAction(RateSentiment sentiment) {
        Answers.getInstance().logCustom(new CustomEvent("AppRateAction")
                .putCustomAttribute("type", sentiment.value)
        );
    }

    /**
     * The locale is sent as Locale.toString(), so a US English locale is logged as en_US alongside
     * the place.
     */
    @Override
    public void languageSelected(String place, Locale locale) {
        Answers.getInstance().logCustom(new CustomEvent("LanguageSelected")
                .putCustomAttribute("place", place)
                .putCustomAttribute("locale", locale.toString())
        );
    }
}
