package nuclear.sunultimate.calllog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.a.u;

import nuclear.sunultimate.calllog.list.MailSettingsFragment;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class MailSettings extends u {
    private MailSettingsFragment mailFragment;
    private SharedPreferences shp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_settings);
        android.support.v7.a.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.c(true);
        }
        mailFragment = new MailSettingsFragment();
        f().a().a(R.id.mail_settings_layout, mailFragment).b();

    }
}
