/*
 * Main screen where the user types text and has it read aloud through the speech controller
 * inherited from SpeechActivity. On speak, the edit field's text is pushed through displayText
 * before the controller starts. Speech start and finish callbacks cross-fade between the editable
 * field and the read-only text view on the UI thread. A clear button tracks whether the field is
 * empty. A banner ad is shown or hidden as the billing manager's show-ads flag changes, and the
 * banner follows the activity's resume, pause and destroy.
 */
package ua.com.belsadex.readaloudapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.vorlonsoft.android.rate.AppRate
import kotlinx.coroutines.Job
import tools.log.logD
import ua.com.belsadex.readaloudapp.analytics.AdEventListener
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.audio.observeChanges
import ua.com.belsadex.readaloudapp.billing.BillingManager
import ua.com.belsadex.readaloudapp.settings.SettingsActivity

class ReadAloudActivity : SpeechActivity() {

    private lateinit var editText: EditText
    private lateinit var textView: TextView
    private lateinit var clearButton: ImageView
    private lateinit var adView: AdView
    private var adJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_read_aloud)

        editText = findViewById(R.id.edit_text_view)
        textView = findViewById(R.id.text_view)
        clearButton = findViewById(R.id.clear_button)

        // The layout is set and the views bound before super.onCreate, so overrides such as
        // displayText, if the base class calls them during creation, find the lateinit fields
        // already set.
        super.onCreate(savedInstanceState)

        setupClearButton()
        setupAdView()
        editText.addTextChangedListener(EditTextWatcher())

        val appRate = AppRate.with(this)
        // Uses the same conditions as the next call, so the analytics event is logged only when
        // the dialog is about to appear.
        if (appRate.shouldShowRateDialog()) {
            AnalyticsProvider.delegate.openAppRateDialog()
        }
        AppRate.showRateDialogIfMeetsConditions(this)

        // Counts only a fresh start; a recreation that has saved state does not log the screen
        // again.
        if (savedInstanceState == null) {
            AnalyticsProvider.delegate.openMainActivity()
        }
    }

    private fun setupClearButton() {
        clearButton.setOnClickListener {
            displayText("")
            speechController.stop()
        }
        // Sets the initial visibility from the current text; later changes arrive through
        // EditTextWatcher.
        clearButton.animateVisibility(isVisible = !TextUtils.isEmpty(currentText()), animate = true)
    }

    private fun setupAdView() {
        adView = findViewById(R.id.bottom_add_view)
        // The returned job holds the subscription; onDestroy cancels it so updates stop reaching a
        // destroyed activity.
        adJob = BillingManager.observeShouldShowAds().observeChanges { showAds ->
            updateAdsUI(showAds)
        }
    }

    fun updateClearButton(changedText: CharSequence) {
        clearButton.animateVisibility(isVisible = !TextUtils.isEmpty(changedText), animate = true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuInflater(this).inflate(R.menu.main_activity_menu, menu)
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.setting_menu_button -> {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSpeechStarted() {
        super.onSpeechStarted()
        runOnUiThread {
            textView.fadeIn(animate = true)
            editText.fadeOut(animate = true)
        }
    }

    override fun displayText(text: String) {
        super.displayText(text)
        editText.setText(text)
    }

    override fun onSpeechFinished() {
        super.onSpeechFinished()
        runOnUiThread {
            editText.fadeIn(animate = true)
            textView.fadeOut(animate = true)
        }
    }

    override fun onStopSpeaking() {
        speechController.stop()
    }

    override fun onSpeak() {
        submitEditText()
        speechController.speak()
        hideKeyboard()
    }

    /**
     * Runs before speechController.speak() in onSpeak, so the text is shown before speaking
     * starts.
     */
    private fun submitEditText() = StringUtils.notNullString(editText.text.toString())
        .let { displayText(it) }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onPause() {
        super.onPause()
        adView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
        adJob?.cancel()
    }

    private fun updateAdsUI(isVisible: Boolean) {
        logD("updateAdsUI($isVisible) ${adView.visibility}")
        when {
            // Hiding only changes visibility. A later show finds the banner not VISIBLE and builds
            // and loads a fresh request.
            !isVisible -> adView.visibility = View.GONE
            // Already shown: a repeated "show" keeps the banner and its loaded ad.
            adView.visibility == View.VISIBLE -> Unit
            else -> {
                adView.visibility = View.VISIBLE
                // The cast requires the application to be ReadAloudApplication or a subclass; a
                // subclass may override getAdConfigurator to alter the request.
                val adConfigurator = (applicationContext as ReadAloudApplication).getAdConfigurator()
                val adRequestBuilder = AdRequest.Builder()
                adConfigurator.customize(adRequestBuilder)
                val adRequest = adRequestBuilder.build()
                // Uses the same placement name that getAdPlacement returns.
                adView.adListener = AdEventListener("full_screen")
                adView.loadAd(adRequest)
            }
        }
    }

    override fun getAdPlacement() = "full_screen"

    fun hideKeyboard() {
        // Does nothing when no view has focus.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private inner class EditTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * setText from displayText also fires this, so pressing the clear button hides the button
         * as well.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            updateClearButton(charSequence)
        }

    }
}
