/*
 * Drives the Missed screen over seeded call-log and SMS rows. It checks that the screen lists only
 * missed calls, and that its options menu, row taps and context menu act on the right rows. Each
 * test opens a fresh screen and reads the rows back through the list adapter. Removals are checked
 * both on screen and in the provider.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MissedTest extends PhoneTest {

    private static final int MISSED = CallLog.Calls.MISSED_TYPE;

    @Before
    public void calls() {
        call("100", "Ann", MISSED, 3000, 0);
        call("200", "Bob", CallLog.Calls.INCOMING_TYPE, 4000, 5);
        call("300", "Cy", MISSED, 1000, 0);
        call("100", "Ann", MISSED, 2000, 0);
        sms("100", 1, 0);
        sms("300", 1, 1);
    }

    private Missed open() {
        return start(Missed.class, new Intent());
    }

    private static ListView list(Missed missed) {
        return missed.missedFragment.getListView();
    }

    private static List<String> numbers(Missed missed) {
        return column(list(missed), R.id.log_list_number);
    }

    @Test
    public void listsOnlyMissedCallsNewestFirst() {
        Missed missed = open();
        // Bob's call at 4000 is the newest in the log but is not missed, so it is absent; dates
        // 3000, 2000 and 1000 give 100, 100, 300.
        assertEquals(List.of("100", "100", "300"), numbers(missed));
        assertEquals(List.of("Missed", "Missed", "Missed"), column(list(missed), R.id.log_list_type));
        // 3 is the missed-call count; the second figure stays 1 after every missed call is
        // removed, so it does not come from them.
        assertEquals("Missed calls(3,1)", missed.getActionBar().getTitle());
    }

    @Test
    public void sortMenuAppliesEachOrder() {
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
        call("200", "Bo", MISSED, 1000, 20);
        call("400", "Al", MISSED, 2000, 40);
        call("300", "Di", MISSED, 3000, 10);
        call("100", "Cy", MISSED, 4000, 30);
        Missed missed = open();
        // Dialog item 0 sorts by date newest first (4000 down to 1000 gives 100, 300, 400, 200)
        // and 1 oldest first. Item 2 sorts by longest duration (40, 30, 20, 10 gives 400, 100,
        // 200, 300) and 3 shortest first. Item 4 goes unchecked, 5 sorts by name (Al, Bo, Cy, Di
        // gives 400, 200, 100, 300) and 6 by number.
        assertSortOrders(missed, list(missed), R.id.log_list_number, new String[][]{
                {"100", "300", "400", "200"}, {"200", "400", "300", "100"},
                {"400", "100", "200", "300"}, {"300", "200", "100", "400"},
                null, {"400", "200", "100", "300"},
                {"100", "200", "300", "400"}});
    }

    @Test
    public void removeAllMissedAsksWithTheCountThenDeletesOnlyMissedCalls() {
        Missed missed = open();
        shadowOf(missed).clickMenuItem(R.id.action_remove_all_missed_logs);
        // The title counts only the 3 missed rows of the 4 calls, and cancelling must leave the
        // list untouched.
        assertEquals("Remove all 3 missed calls?", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, numbers(missed).size());

        shadowOf(missed).clickMenuItem(R.id.action_remove_all_missed_logs);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, numbers(missed).size());
        // The one row left is Bob's incoming call, so the removal spares calls of other types.
        assertEquals(1, count(CallLog.Calls.CONTENT_URI, null));
        assertEquals("Missed calls(0,1)", missed.getActionBar().getTitle());

        shadowOf(missed).clickMenuItem(R.id.action_remove_all_missed_logs);
        assertEquals(text(missed, R.string.no_item_to_remove), toast());
    }

    @Test
    public void settingsMenuOpensMissedSettings() {
        Missed missed = open();
        shadowOf(missed).clickMenuItem(R.id.action_settings_missed_logs);
        assertEquals(MissedSettings.class.getName(),
                shadowOf(missed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensLogsOfThatNumberAndType() {
        Missed missed = open();
        tapRow(list(missed), 2);
        Intent next = shadowOf(missed).getNextStartedActivity();
        assertEquals(Logs.class.getName(), next.getComponent().getClassName());
        assertEquals("300", next.getStringExtra("number"));
        assertEquals(MISSED, next.getIntExtra("type", 0));
    }

    @Test
    public void contextMenuActsOnThePressedRowAfterAReload() {
        Missed missed = open();
        // Row 2 (300) is long-pressed, then the screen is paused and resumed before an item is
        // picked, so the action must still use the pressed row once the list has reloaded.
        list(missed).getChildAt(2).performLongClick();
        pauseAndResume(missed);
        pick(R.id.copy_number);
        assertEquals("Copied: 300", toast());
    }

    @Test
    public void contextMenuOpensContactAndSmsForThePressedRow() throws Exception {
        Missed missed = open();
        contextMenu(list(missed), 2, R.id.view_or_add_to_contacts);
        assertEquals(text(missed, R.string.no_action_support), toast());

        // Once handlers for the tel and sms schemes exist, the same items start an activity whose
        // data is the row's number.
        handle(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, "tel");
        handle(Intent.ACTION_SENDTO, "sms");
        contextMenu(list(missed), 2, R.id.view_or_add_to_contacts);
        assertEquals("tel:300", shadowOf(missed).getNextStartedActivity().getDataString());
        contextMenu(list(missed), 2, R.id.send_sms);
        assertEquals("sms:300", shadowOf(missed).getNextStartedActivity().getDataString());
    }

    @Test
    public void contextMenuRemovesThePressedEntryAfterConfirming() {
        Missed missed = open();
        // Row 1 is the 100 call dated 2000, so only that entry goes and the 100 call at 3000
        // stays.
        contextMenu(list(missed), 1, R.id.remove_from_call_log);
        assertEquals(text(missed, R.string.confirm_to_remove), dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, count(CallLog.Calls.CONTENT_URI, null));
        contextMenu(list(missed), 1, R.id.remove_from_call_log);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, "date=2000"));
        assertEquals(List.of("100", "300"), numbers(missed));
    }

    @Test
    public void contextMenuRemovesCallsOfThePressedNumber() {
        // These non-missed calls of 100 stay off the list but give the per-number removals rows of
        // their own type.
        call("100", "Ann", CallLog.Calls.OUTGOING_TYPE, 500, 5);
        call("100", "Ann", CallLog.Calls.INCOMING_TYPE, 600, 5);
        Missed missed = open();
        contextMenu(list(missed), 2, R.id.remove_outgoing_calls_of_this_number);
        assertEquals(text(missed, R.string.no_item_to_remove), toast());

        contextMenu(list(missed), 0, R.id.remove_outgoing_calls_of_this_number);
        assertEquals("Remove the 1 outgoing call of 100?", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6, count(CallLog.Calls.CONTENT_URI, null));
        contextMenu(list(missed), 0, R.id.remove_outgoing_calls_of_this_number);
        press(DialogInterface.BUTTON_POSITIVE);
        contextMenu(list(missed), 0, R.id.remove_incoming_calls_of_this_number);
        assertEquals("Remove the 1 incoming call of 100?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        // Type 3 is the missed type, so 100 keeps only its missed calls.
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, "number='100' and type<>3"));

        contextMenu(list(missed), 0, R.id.remove_missed_calls_of_this_number);
        assertEquals("Remove the 2 missed calls of 100?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("300"), numbers(missed));

        contextMenu(list(missed), 0, R.id.remove_all_calls_of_this_number);
        // This count covers every type; 300 has just its missed call, and afterwards only Bob's
        // seeded incoming call is left.
        assertEquals("Remove the 1 call of 300?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), numbers(missed));
        assertEquals(1, count(CallLog.Calls.CONTENT_URI, null));
    }
}
