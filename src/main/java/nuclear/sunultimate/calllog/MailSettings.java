/*
 * Settings screen that applies the user's chosen theme, enables the up arrow when an action bar
 * exists, and hosts a MailSettingsFragment in the mail_settings_layout container.
 */
package nuclear.sunultimate.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import nuclear.sunultimate.calllog.list.MailSettingsFragment;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class MailSettings extends Activity {
    private MailSettingsFragment mailFragment;
    private SharedPreferences shp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_settings);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mailFragment = new MailSettingsFragment();
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, at the cost of the transaction being left out of that saved state.
        getFragmentManager().beginTransaction().replace(R.id.mail_settings_layout, mailFragment).commitAllowingStateLoss();

    }
}
