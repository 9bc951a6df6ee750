/*
 * Builds its preference screen from R.xml.mail_settings; the preference framework stores the
 * edits, for example under the CALL_MISSED_MAIL_ADDRESS key that HomeTest reads back.
 */
package nuclear.sunultimate.calllog.list;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import nuclear.sunultimate.calllog.R;

/**
 * The mail settings, kept in the default SharedPreferences.
 */
public class MailSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mail_settings);
    }
}
