/*
 * Robolectric tests of the launcher: each test starts Home, clicks a button and inspects the
 * Intent it launched. One more test drives the mail settings screen through its preference dialog
 * and reads the stored value back.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends PhoneTest {

    /**
     * performClick runs the button's handler; getNextStartedActivity then returns the Intent it
     * started, or null if nothing was started.
     */
    private Intent click(Home home, int buttonId) {
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void callLogButtonOpensLogsOfTheTypedNumber() {
        Home home = start(Home.class, new Intent());
        // The surrounding spaces check that openLogs trims the text: the extra must arrive as
        // "10086".
        home.filterEdit.setText(" 10086 ");
        Intent logs = click(home, R.id.activity_home_logs_button);
        assertEquals(Logs.class.getName(), logs.getComponent().getClassName());
        assertEquals("10086", logs.getStringExtra("number"));

        // An empty box must still send the number extra, as an empty string that means all
        // numbers.
        home.filterEdit.setText("");
        assertEquals("", click(home, R.id.activity_home_logs_button).getStringExtra("number"));
    }

    @Test
    public void otherButtonsOpenTheirScreens() {
        Home home = start(Home.class, new Intent());
        assertEquals(Missed.class.getName(),
                click(home, R.id.activity_home_missed_button).getComponent().getClassName());
        assertEquals(SearchContacts.class.getName(),
                click(home, R.id.activity_home_contacts_button).getComponent().getClassName());
        assertEquals(MailSettings.class.getName(),
                click(home, R.id.activity_home_mail_settings_button).getComponent().getClassName());
    }

    @Test
    public void longPressClearsTheNumberBox() {
        Home home = start(Home.class, new Intent());
        home.filterEdit.setText("10086");
        // performLongClick returns true only when a listener consumed the press, which shows that
        // the clear listener is attached.
        assertTrue(home.filterEdit.performLongClick());
        assertEquals("", home.filterEdit.getText().toString());
    }

    @Test
    public void mailSettingsKeepTheEnteredAddress() {
        MailSettings settings = start(MailSettings.class, new Intent());
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.mail_settings_layout);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Tapping row 0 opens the address preference's edit dialog; its EditText is then filled,
        // and the positive button confirms it.
        tapRow(list, 0);
        EditTextPreference address = (EditTextPreference) fragment.findPreference("CALL_MISSED_MAIL_ADDRESS");
        assertEquals(text(settings, R.string.mail_address), address.getTitle());
        address.getEditText().setText("me@example.com");
        press(DialogInterface.BUTTON_POSITIVE);
        // The value is read from the application's default SharedPreferences, the same store that
        // MailSettingsFragment writes to.
        assertEquals("me@example.com", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("CALL_MISSED_MAIL_ADDRESS", null));
    }
}
