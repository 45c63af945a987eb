/*
 * Hosts one preference fragment that fills the screen's content view with the preferences defined
 * in R.xml.settings.
 */
package ua.com.belsadex.readaloudapp.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider

/**
 * Settings screen: Remove ads, Privacy policy and Send feedback, from R.xml.settings.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; on recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, SettingsFragment())
                    .commit()
            // Logged only with a new fragment, so a recreation such as a rotation does not count
            // as a second opening.
            AnalyticsProvider.delegate.openSettingsActivity()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings, rootKey)
        }
    }
}
