/*
 * Robolectric tests of the missed-call settings screen. They check what each button writes to the
 * default SharedPreferences, whether the screen finishes, and that turning CALL_RECORDER_SWITCH
 * off disables every field behind a tip dialog.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MissedSettingsTest extends PhoneTest {

    private SharedPreferences shp;

    @Before
    public void preferences() {
        // These are the application's default preferences, which MissedSettings reads and writes,
        // so each test can seed and inspect them directly.
        shp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MissedSettings open() {
        return start(MissedSettings.class, new Intent());
    }

    private static void type(MissedSettings settings, int fieldId, String text) {
        ((EditText) settings.findViewById(fieldId)).setText(text);
    }

    @Test
    public void wellFormedNumberIsKeptAndNamedInAToast() {
        MissedSettings settings = open();
        // The surrounding spaces check that the number is stored trimmed.
        type(settings, R.id.activity_mised_settings_edittext, " 10086 ");
        settings.findViewById(R.id.activity_mised_settings_button).performClick();
        assertEquals("10086", shp.getString("CALL_MISSED_SMS_NUMBER", null));
        assertEquals("Missed call SMS goes to: 10086", toast());
        // A valid number closes the screen once it has been saved.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void malformedNumberIsRefused() {
        MissedSettings settings = open();
        type(settings, R.id.activity_mised_settings_edittext, "abc");
        settings.findViewById(R.id.activity_mised_settings_button).performClick();
        assertEquals(text(settings, R.string.current_receiving_number_invalid), toast());
        // A refused number writes no key at all, and the screen stays open for another try.
        assertFalse(shp.contains("CALL_MISSED_SMS_NUMBER"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void replyTextIsKept() {
        MissedSettings settings = open();
        type(settings, R.id.activity_mised_settings_edittext_reply, "Call you back");
        settings.findViewById(R.id.activity_mised_settings_button_reply).performClick();
        assertEquals("Call you back", shp.getString("CALL_MISSED_SMS_CONTENT", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelButtonsClearTheirValueAndClose() {
        // commit writes synchronously, so both values exist before the screen reads them on
        // opening.
        shp.edit().putString("CALL_MISSED_SMS_NUMBER", "10086").putString("CALL_MISSED_SMS_CONTENT", "Hi").commit();
        MissedSettings settings = open();
        assertEquals("10086", ((EditText) settings.findViewById(R.id.activity_mised_settings_edittext)).getText().toString());
        settings.findViewById(R.id.activity_mised_settings_button_cancel).performClick();
        // Cancel stores an empty string rather than removing the key, and it leaves the reply text
        // alone.
        assertEquals("", shp.getString("CALL_MISSED_SMS_NUMBER", null));
        assertEquals("Hi", shp.getString("CALL_MISSED_SMS_CONTENT", null));
        assertTrue(settings.isFinishing());

        settings = open();
        // The second screen is opened fresh, and its cancel_reply button clears only the reply
        // text.
        settings.findViewById(R.id.activity_mised_settings_button_cancel_reply).performClick();
        assertEquals("", shp.getString("CALL_MISSED_SMS_CONTENT", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchedOffDisablesEverythingAndTheTipClosesTheScreen() {
        shp.edit().putBoolean("CALL_RECORDER_SWITCH", false).commit();
        MissedSettings settings = open();
        // All six inputs and buttons must be disabled while the switch is off.
        for (int id : new int[]{R.id.activity_mised_settings_edittext, R.id.activity_mised_settings_button,
                R.id.activity_mised_settings_button_cancel, R.id.activity_mised_settings_edittext_reply,
                R.id.activity_mised_settings_button_reply, R.id.activity_mised_settings_button_cancel_reply}) {
            assertFalse(settings.findViewById(id).isEnabled());
        }
        // The screen waits for the tip; only its OK button, handled by OkListener, finishes the
        // screen.
        assertFalse(settings.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
    }
}
