/*
 * Checks the SearchContacts screen over phone contacts, one SIM contact, and calls and SMS seeded
 * before each test. It covers the list, per-row counts and location text, filtering by name or
 * number, and the call actions from a row, the filter button, a system search and a search
 * suggestion. Actions that start another app are tried first with no handler, expecting a toast,
 * then after handle registers one, expecting the intent.
 */
package nuclear.sunultimate.calllog;

import android.app.ListFragment;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchContactsTest extends PhoneTest {

    /**
     * Takes column and value pairs and stores every value as a string through String.valueOf, so 7
     * goes in as "7"; an odd number of arguments reads past the array's end and throws.
     */
    private void insert(String uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        resolver.insert(Uri.parse(uri), values);
    }

    @Before
    public void contacts() {
        insert("content://contacts/phones", "name", "Ann", "number", "100");
        insert("content://contacts/phones", "name", "Bob", "number", "+8613800138000");
        insert("content://icc/adn", "name", "Sim", "number", "12");
        // Only Ann's number 100 has calls, two of them, plus one SMS; Bob's number has one SMS;
        // Sim has neither.
        call("100", "Ann", CallLog.Calls.INCOMING_TYPE, 1000, 5);
        call("100", "Ann", CallLog.Calls.MISSED_TYPE, 2000, 0);
        sms("100", 1, 1);
        sms("+8613800138000", 2, 1);
    }

    private static ListView list(SearchContacts screen) {
        return ((ListFragment) screen.getFragmentManager().findFragmentById(R.id.activity_contacts_frame_layout))
                .getListView();
    }

    private static List<String> names(SearchContacts screen) {
        return column(list(screen), R.id.list_item_name);
    }

    @Test
    public void listsPhoneAndSimContactsWithTheirCount() {
        SearchContacts screen = start(SearchContacts.class, new Intent());
        assertEquals(List.of("Ann", "Bob", "Sim"), names(screen));
        assertEquals("Contacts(3)", screen.getActionBar().getTitle());
    }

    @Test
    public void rowsShowCountsLocationAndCarrier() {
        SearchContacts screen = start(SearchContacts.class, new Intent());
        assertEquals(List.of("100", "+8613800138000", "12"), column(list(screen), R.id.list_item_number));
        // The counts sit in the list_item_date view: 100 has 2 calls and 1 SMS, Bob has no calls
        // so only the SMS part shows, and Sim gets an empty string.
        assertEquals(List.of("Calls: 2  SMS: 1", "SMS: 1", ""), column(list(screen), R.id.list_item_date));
        // Only Bob's number yields location and carrier text, shown in the list_item_duration
        // view.
        assertEquals(List.of("", "Beijing China Mobile", ""), column(list(screen), R.id.list_item_duration));
    }

    @Test
    public void callButtonDialsThatRowsNumber() throws Exception {
        SearchContacts screen = start(SearchContacts.class, new Intent());
        // Child 1 is Bob's row; its call button dials the number exactly as stored, plus sign
        // included.
        list(screen).getChildAt(1).findViewById(R.id.list_item_call).performClick();
        assertEquals(text(screen, R.string.no_action_support), toast());

        handle(Intent.ACTION_CALL, "tel");
        list(screen).getChildAt(1).findViewById(R.id.list_item_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+8613800138000", call.getDataString());
    }

    @Test
    public void filterKeepsMatchingContactsAndTheButtonsClearOrDial() throws Exception {
        SearchContacts screen = start(SearchContacts.class, new Intent());
        screen.filterEdit.setText("n");
        // "n" matches no number and only the name Ann, and the title follows the filtered count.
        assertEquals(List.of("Ann"), names(screen));
        assertEquals("Contacts(1)", screen.getActionBar().getTitle());
        screen.filterEdit.setText("i");
        assertEquals(List.of("Sim"), names(screen));
        // "8613" occurs only inside Bob's number, so the filter searches numbers as well as names.
        screen.filterEdit.setText("8613");
        assertEquals(List.of("Bob"), names(screen));

        handle(Intent.ACTION_CALL, "tel");
        screen.findViewById(R.id.activity_contacts_filter_button).performClick();
        assertEquals("tel:8613", shadowOf(screen).getNextStartedActivity().getDataString());

        // A long click clears the filter, reports the event handled, and brings back all three
        // rows.
        assertTrue(screen.findViewById(R.id.activity_contacts_filter_button).performLongClick());
        assertEquals("", screen.filterEdit.getText().toString());
        assertEquals(3, names(screen).size());
    }

    @Test
    public void systemSearchShowsTheMatchesOfItsQuery() {
        SearchContacts screen = start(SearchContacts.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bob"));
        assertEquals("Bob", screen.filterEdit.getText().toString());
        assertEquals(List.of("Bob"), names(screen));
    }

    @Test
    public void searchSuggestionCallsTheContactAndCloses() throws Exception {
        insert("content://com.android.contacts/data", "contact_id", 7, "data1", "555");
        Intent suggestion = new Intent("android.provider.Contacts.SEARCH_SUGGESTION_CLICKED",
                Uri.parse("content://com.android.contacts/contacts/7"));
        SearchContacts refused = start(SearchContacts.class, suggestion);
        assertEquals(text(refused, R.string.no_action_support), toast());
        // Without a handler the screen stays open after the toast; with one, it dials the
        // contact's number and then finishes.
        assertFalse(refused.isFinishing());

        handle(Intent.ACTION_CALL, "tel");
        SearchContacts screen = start(SearchContacts.class, suggestion);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555", call.getDataString());
        assertTrue(screen.isFinishing());
    }
}
