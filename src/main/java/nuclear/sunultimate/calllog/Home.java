/*
 * Start screen: it takes its theme from SmsSender before any view is built and wires a long-press
 * clear onto the number box. Each open method starts one screen with an explicit Intent. Only
 * openLogs passes data, which is the trimmed text of the box as the "number" extra.
 */
package nuclear.sunultimate.calllog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import nuclear.sunultimate.calllog.tools.SmsSender;

/**
 * The launcher: a number box and the buttons that open each screen.
 */
public class Home extends Activity {

    EditText filterEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be set before super.onCreate and setContentView, or the views would be
        // inflated with the default theme.
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        filterEdit = (EditText) findViewById(R.id.activity_home_filter_edittext);
        filterEdit.setOnLongClickListener(new ClearTextListener(this));
    }

    /**
     * Opens the call log of the typed number, or of all numbers when the box is empty.
     */
    public void openLogs(View view) {
        // Trimming turns " 10086 " into "10086"; an empty box still sends the extra, as "" rather
        // than leaving it out.
        startActivity(new Intent(this, Logs.class).putExtra("number", filterEdit.getText().toString().trim()));
    }

    public void openMissed(View view) {
        startActivity(new Intent(this, Missed.class));
    }

    public void openContacts(View view) {
        startActivity(new Intent(this, SearchContacts.class));
    }

    public void openMailSettings(View view) {
        startActivity(new Intent(this, MailSettings.class));
    }
}
