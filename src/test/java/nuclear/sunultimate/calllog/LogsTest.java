/*
 * Robolectric tests of the Logs screen against a call log seeded before each test with three calls
 * and one SMS. Each test opens Logs with a "number" extra and a "type" extra. It then checks the
 * rows, the title counts, the filter bar, the sort menu, the remove dialogs and the context menu
 * actions. The dialog, toast, row and cursor helpers come from PhoneTest.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogsTest extends PhoneTest {

    @Before
    public void calls() {
        // The arguments are number, cached name, type, date and duration. The rows sort newest
        // first as dates 3000, 2000 and 1000, and the 65-second call shows as 01:05.
        call("100", "Ann", CallLog.Calls.INCOMING_TYPE, 3000, 65);
        call("200", "Bob", CallLog.Calls.OUTGOING_TYPE, 1000, 5);
        call("100", "Ann", CallLog.Calls.MISSED_TYPE, 2000, 0);
        sms("100", 1, 0);
    }

    /**
     * A type of 0 means every type, following LogArgsProvider.
     */
    private Logs open(String number, int type) {
        return start(Logs.class, new Intent().putExtra("number", number).putExtra("type", type));
    }

    private static ListView list(Logs logs) {
        return logs.callLogFragment.getListView();
    }

    private static List<String> numbers(Logs logs) {
        return column(list(logs), R.id.log_list_number);
    }

    @Test
    public void allNumbersListEveryEntryNewestFirst() {
        Logs logs = open("", 0);
        // The total of 3 entries comes first, followed by further counts; for number 100 below,
        // the third count drops to 0 because 100 has no outgoing call.
        assertEquals("Call log(3,1,1,1,1)", logs.getActionBar().getTitle());
        // Newest first: Ann's incoming call at 3000, then her missed call at 2000, then Bob's
        // outgoing call at 1000.
        assertEquals(List.of("100", "100", "200"), numbers(logs));
        assertEquals(List.of("Ann", "Ann", "Bob"), column(list(logs), R.id.log_list_name));
        assertEquals(List.of("Incoming", "Missed", "Outgoing"), column(list(logs), R.id.log_list_type));
        assertEquals(List.of("01:05", "00:00", "00:05"), column(list(logs), R.id.log_list_duration));
        assertFalse(column(list(logs), R.id.log_list_date).get(0).isEmpty());
    }

    @Test
    public void oneNumberListsOnlyItsEntriesWithoutFilterBar() {
        Logs logs = open("100", 0);
        assertEquals(List.of("100", "100"), numbers(logs));
        assertEquals("Call log(2,1,0,1,1)", logs.getActionBar().getTitle());
        // With a fixed number, the filter bar is removed from the layout (GONE), not just emptied.
        assertEquals(View.GONE, logs.findViewById(R.id.activity_logs_filter_linearlayout).getVisibility());

        // Number and type together leave only the one missed call of 100, and the title switches
        // to the Missed form.
        Logs missed = open("100", CallLog.Calls.MISSED_TYPE);
        assertEquals(List.of("Missed"), column(list(missed), R.id.log_list_type));
        assertEquals("Missed(1,1)", missed.getActionBar().getTitle());
    }

    @Test
    public void titleCountsLeaveOnlyTheListsCursorOpen() {
        // Only the list's cursor may stay open once the title is built; a second screen plus a
        // refresh adds exactly one more, so refresh leaves no extra cursor open.
        open("", 0);
        assertEquals(1, openCursors());
        open("100", 0).refresh();
        assertEquals(2, openCursors());
    }

    @Test
    public void filterKeepsMatchingNumberOrNameAndLongPressClearsIt() {
        Logs logs = open("", 0);
        // "Bo" matches a name and "10" matches part of a number, so the filter looks at both
        // columns.
        logs.filterEdit.setText("Bo");
        assertEquals(List.of("200"), numbers(logs));
        logs.filterEdit.setText("10");
        assertEquals(List.of("100", "100"), numbers(logs));

        assertTrue(logs.findViewById(R.id.activity_logs_filter_button).performLongClick());
        assertEquals("", logs.filterEdit.getText().toString());
        // Clearing the text brings back all 3 rows.
        assertEquals(3, numbers(logs).size());
    }

    @Test
    public void sortMenuAppliesEachOrder() {
        // The test starts from an empty log, so only the four rows below are sorted.
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        // Numbers, names, types 1 to 4, dates and durations are all distinct, so every sort mode
        // yields exactly one order.
        call("200", "Bo", 1, 1000, 20);
        call("400", "Al", 3, 2000, 40);
        call("300", "Di", 4, 3000, 10);
        call("100", "Cy", 2, 4000, 30);
        Logs logs = open("", 0);
        // Row i is the expected order for sort position i: newest first, oldest first, longest
        // first, shortest first, type descending, name A to Z, then number ascending. For example,
        // durations 40, 30, 20 and 10 give 400, 100, 200, 300.
        assertSortOrders(logs, list(logs), R.id.log_list_number, new String[][]{
                {"100", "300", "400", "200"}, {"200", "400", "300", "100"},
                {"400", "100", "200", "300"}, {"300", "200", "100", "400"},
                {"300", "400", "100", "200"}, {"400", "200", "100", "300"},
                {"100", "200", "300", "400"}});
    }

    @Test
    public void removeAllAsksWithTheCountThenDeletesOrKeeps() {
        Logs logs = open("", 0);
        shadowOf(logs).clickMenuItem(R.id.action_remove_all_call_logs);
        // The count in the dialog title is the number of rows about to be deleted.
        assertEquals("Remove all 3 call log entries?", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, numbers(logs).size());

        shadowOf(logs).clickMenuItem(R.id.action_remove_all_call_logs);
        press(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the provider has no rows left and the list has reloaded to empty.
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, null));
        assertEquals(0, numbers(logs).size());

        // With nothing left to delete, the menu shows a toast instead of a dialog.
        shadowOf(logs).clickMenuItem(R.id.action_remove_all_call_logs);
        assertEquals(text(logs, R.string.no_item_to_remove), toast());
    }

    @Test
    public void removeAllOfOneNumberAndTypeDeletesOnlyThose() {
        Logs logs = open("100", CallLog.Calls.MISSED_TYPE);
        shadowOf(logs).clickMenuItem(R.id.action_remove_all_call_logs);
        assertEquals("Remove the 1 call of 100?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, "type=3"));
        // Only the missed call of 100 is deleted; Ann's incoming call and Bob's outgoing call
        // remain.
        assertEquals(2, count(CallLog.Calls.CONTENT_URI, null));
    }

    @Test
    public void filterButtonDialsTheTypedNumber() throws Exception {
        Logs logs = open("", 0);
        logs.filterEdit.setText("555-12");
        logs.findViewById(R.id.activity_logs_filter_button).performClick();
        // No activity handles ACTION_CALL yet, so the button shows no_action_support instead of
        // failing.
        assertEquals(text(logs, R.string.no_action_support), toast());

        handle(Intent.ACTION_CALL, "tel");
        handle(Intent.ACTION_DIAL, "tel");
        logs.findViewById(R.id.activity_logs_filter_button).performClick();
        Intent call = shadowOf(logs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Separators are stripped, so "555-12" is dialled as 55512.
        assertEquals("tel:55512", call.getDataString());
        logs.filterEdit.setText("");
        logs.findViewById(R.id.activity_logs_filter_button).performClick();
        // An empty box opens the dialer instead of placing a call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(logs).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingARowOpensLogsOfThatRow() {
        Logs logs = open("", 0);
        tapRow(list(logs), 2);
        Intent next = shadowOf(logs).getNextStartedActivity();
        assertEquals(Logs.class.getName(), next.getComponent().getClassName());
        // Row 2 is Bob's call; from the all-numbers list only the number is passed on, with no
        // "type" extra.
        assertEquals("200", next.getStringExtra("number"));
        assertFalse(next.hasExtra("type"));

        Logs one = open("100", 0);
        tapRow(list(one), 1);
        next = shadowOf(one).getNextStartedActivity();
        assertEquals("100", next.getStringExtra("number"));
        // In number 100's list, row 1 is the missed call, so its type is passed along too.
        assertEquals(CallLog.Calls.MISSED_TYPE, next.getIntExtra("type", 0));
    }

    @Test
    public void contextMenuCopiesThePressedRowsNumberAfterAReload() {
        Logs logs = open("", 0);
        list(logs).getChildAt(2).performLongClick();
        // Pausing and resuming between the long press and the menu pick checks that the copied
        // number is still that of the pressed row after the list reloads.
        pauseAndResume(logs);
        pick(R.id.copy_number);
        assertEquals("Copied: 200", toast());
        ClipboardManager clipboard = (ClipboardManager) logs.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("200", clipboard.getText().toString());
    }

    @Test
    public void contextMenuOpensContactAndSmsForThePressedRow() throws Exception {
        Logs logs = open("", 0);
        contextMenu(list(logs), 2, R.id.send_sms);
        // Without a handler for the SMS intent, the action reports no_action_support.
        assertEquals(text(logs, R.string.no_action_support), toast());

        handle(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, "tel");
        handle(Intent.ACTION_SENDTO, "sms");
        contextMenu(list(logs), 2, R.id.view_or_add_to_contacts);
        assertEquals("tel:200", shadowOf(logs).getNextStartedActivity().getDataString());
        contextMenu(list(logs), 2, R.id.send_sms);
        Intent sms = shadowOf(logs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:200", sms.getDataString());
    }

    @Test
    public void contextMenuRemovesThePressedEntryAfterConfirming() {
        Logs logs = open("", 0);
        contextMenu(list(logs), 1, R.id.remove_from_call_log);
        // Row 1 of the all-numbers list is Ann's missed call.
        assertEquals(text(logs, R.string.confirm_to_remove), dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(CallLog.Calls.CONTENT_URI, null));

        contextMenu(list(logs), 1, R.id.remove_from_call_log);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, "type=3"));
        // Only that entry is gone; the other call of 100 stays.
        assertEquals(List.of("100", "200"), numbers(logs));
    }

    @Test
    public void contextMenuRemovesCallsOfThePressedNumberByType() {
        Logs logs = open("", 0);
        contextMenu(list(logs), 0, R.id.remove_outgoing_calls_of_this_number);
        // Row 0 is number 100, which has no outgoing call, so a toast appears and no dialog opens.
        assertEquals(text(logs, R.string.no_item_to_remove), toast());

        contextMenu(list(logs), 0, R.id.remove_missed_calls_of_this_number);
        assertEquals("Remove the 1 missed call of 100?", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(CallLog.Calls.CONTENT_URI, null));
        contextMenu(list(logs), 0, R.id.remove_missed_calls_of_this_number);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("100", "200"), numbers(logs));

        // After the reload, row 1 is Bob's outgoing call and row 0 is Ann's incoming call, so
        // deleting both empties the log.
        contextMenu(list(logs), 1, R.id.remove_outgoing_calls_of_this_number);
        assertEquals("Remove the 1 outgoing call of 200?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        contextMenu(list(logs), 0, R.id.remove_incoming_calls_of_this_number);
        assertEquals("Remove the 1 incoming call of 100?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, null));
    }

    @Test
    public void contextMenuRemovesAllCallsOfThePressedNumber() {
        Logs logs = open("", 0);
        contextMenu(list(logs), 1, R.id.remove_all_calls_of_this_number);
        // Row 1 belongs to 100, whose incoming and missed calls make 2.
        assertEquals("Remove all 2 calls of 100?", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(CallLog.Calls.CONTENT_URI, null));
        contextMenu(list(logs), 1, R.id.remove_all_calls_of_this_number);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("200"), numbers(logs));
    }
}
