/*
 * Settings screen for two shared-preference strings, CALL_MISSED_SMS_NUMBER and
 * CALL_MISSED_SMS_CONTENT, each shown in its own field with save and clear buttons wired through
 * layout click handlers. When CALL_RECORDER_SWITCH is off, both fields and all four buttons are
 * disabled and a dialog explains why. Every save or clear writes with commit and then closes the
 * screen, except an invalid number, which leaves it open.
 */
package nuclear.sunultimate.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import nuclear.sunultimate.calllog.dialogs.ToastHelper;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class MissedSettings extends Activity {
    private SharedPreferences shp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_settings);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        numberEdit = (EditText) findViewById(R.id.activity_mised_settings_edittext);
        String number = shp.getString("CALL_MISSED_SMS_NUMBER", "");
        numberEdit.setText(number);
        contentEdit = (EditText) findViewById(R.id.activity_mised_settings_edittext_reply);
        String content = shp.getString("CALL_MISSED_SMS_CONTENT", "");
        contentEdit.setText(content);
        // The switch defaults to true, so the fields stay editable until the preference is
        // explicitly turned off.
        boolean recorderSwitchOn = shp.getBoolean("CALL_RECORDER_SWITCH", true);
        if (!recorderSwitchOn) {
            Button cancel = (Button) findViewById(R.id.activity_mised_settings_button_cancel);
            Button confirm = (Button) findViewById(R.id.activity_mised_settings_button);
            cancel.setEnabled(false);
            confirm.setEnabled(false);
            numberEdit.setEnabled(false);
            cancel = (Button) findViewById(R.id.activity_mised_settings_button_cancel_reply);
            confirm = (Button) findViewById(R.id.activity_mised_settings_button_reply);
            cancel.setEnabled(false);
            confirm.setEnabled(false);
            contentEdit.setEnabled(false);
            // The tip dialog's OK button goes to OkListener with this activity.
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.recorder_disabled_tip))
                    .setPositiveButton(getResources().getString(android.R.string.ok),
                            new OkListener(this)).create().show();
        }
    }

    private EditText contentEdit;

    /**
     * Saves the trimmed reply text even when it is empty; the toast echoing the stored value
     * appears only for non-empty text.
     */
    public void setSMSContent(View view) {
        String content = contentEdit.getText().toString().trim();
        // commit writes synchronously, so the read-back shown in the toast sees the new value.
        shp.edit().putString("CALL_MISSED_SMS_CONTENT", content).commit();
        if (!TextUtils.isEmpty(content))
            new ToastHelper(this).show(
                    getResources().getString(R.string.current_receiving_content) + shp.getString("CALL_MISSED_SMS_CONTENT", ""), false, 0);
        finish();
    }

    /**
     * Clears the reply text by storing an empty string rather than removing the key.
     */
    public void setSMScontentCancel(View view) {
        shp.edit().putString("CALL_MISSED_SMS_CONTENT", "").commit();
        finish();
    }

    private EditText numberEdit;

    /**
     * Only numbers that PhoneNumberUtils.isWellFormedSmsAddress accepts are stored and close the
     * screen; otherwise a toast reports the number as invalid and the screen stays open.
     */
    public void setSMSnumber(View view) {
        String number = numberEdit.getText().toString().trim();
        if (PhoneNumberUtils.isWellFormedSmsAddress(number)) {
            shp.edit().putString("CALL_MISSED_SMS_NUMBER", number).commit();
            if (!TextUtils.isEmpty(number))
                new ToastHelper(this).show(
                        getResources().getString(R.string.current_receiving_number) + shp.getString("CALL_MISSED_SMS_NUMBER", ""), false, 0);
            finish();
        } else {
            new ToastHelper(this).show(getResources().getString(R.string.current_receiving_number_invalid), false, 0);
        }
    }

    /**
     * Clears the number by storing an empty string, with no validation.
     */
    public void setSMSnumberCancel(View view) {
        shp.edit().putString("CALL_MISSED_SMS_NUMBER", "").commit();
        finish();
    }
}
