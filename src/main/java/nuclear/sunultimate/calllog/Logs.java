/*
 * Call-log screen that shows a CallLogFragment, optionally limited to one number and call type
 * taken from the launching intent's "number" and "type" extras. It hands these back to the
 * fragment through getNumber and getType. The same fragment instance acts as filter controller and
 * list callbacks, and every edit of the filter field is trimmed and sent to its setFilter. refresh
 * re-attaches the fragment and recounts the title. The remove-all menu item counts the matching
 * rows, stores the selection in filterSelection, and asks for confirmation before handing off to
 * the confirm or cancel listener.
 */
package nuclear.sunultimate.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import nuclear.sunultimate.calllog.callbacks.LogArgsProvider;
import nuclear.sunultimate.calllog.callbacks.LogChangeListener;
import nuclear.sunultimate.calllog.callbacks.LogListCallbacks;
import nuclear.sunultimate.calllog.callbacks.LogListController;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;
import nuclear.sunultimate.calllog.list.CallLogFragment;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class Logs extends Activity implements TextWatcher, LogChangeListener, LogArgsProvider {

    /**
     * Returns the "type" extra read in onCreate; it is 0 when the intent had none, which the title
     * and remove-all code treat as every call type.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Returns the "number" extra; null or empty means the screen covers every number, which also
     * keeps the filter row visible.
     */
    @Override
    public String getNumber() {
        return number;
    }

    EditText filterEdit;
    private LogListController filterListener;
    LogListCallbacks logList;
    CallLogFragment callLogFragment;
    /**
     * Number of refresh calls so far; updateTitle counts from the fragment's cursor only once this
     * has reached 2.
     */
    private int refreshCount;
    private String number;
    private int type;

    /**
     * Re-attaches the same fragment instance and recomputes the title before bumping refreshCount.
     * The count is 0 at onCreate, 0 and then 1 on the first two refreshes, and 2 on the third, so
     * the third refresh is the first to count the fragment cursor. commitAllowingStateLoss lets
     * this run even after the activity state was saved.
     */
    @Override
    public void refresh() {
        getFragmentManager().beginTransaction().replace(R.id.activity_log_frame_layout, this.callLogFragment).commitAllowingStateLoss();
        updateTitle();
        refreshCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout and
        // action bar use it.
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        Intent extras = getIntent();
        number = extras.getStringExtra("number");
        // A missing type falls back to 0, meaning no call-type restriction.
        type = extras.getIntExtra("type", 0);
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // callLogFragment is still null here, so when listing all numbers the first title
            // always comes from direct provider queries.
            updateTitle();
        }
        // One fragment instance plays three roles: the list shown in the frame, the target of
        // setFilter, and the LogListCallbacks; refresh and onResume reuse it.
        this.callLogFragment = new CallLogFragment();
        filterListener = this.callLogFragment;
        logList = this.callLogFragment;
        // Plain commit here, unlike refresh, since onCreate runs before any state is saved.
        getFragmentManager().beginTransaction().replace(R.id.activity_log_frame_layout, this.callLogFragment).commit();
        filterEdit = (EditText) findViewById(R.id.activity_logs_filter_edittext);
        filterEdit.addTextChangedListener(this);
        LinearLayout filterLinearLayout = (LinearLayout) findViewById(R.id.activity_logs_filter_linearlayout);
        // With a fixed number the text filter row is hidden; it is shown only when listing all
        // numbers.
        if (!TextUtils.isEmpty(number)) {
            filterLinearLayout.setVisibility(View.GONE);
        } else {
            filterLinearLayout.setVisibility(View.VISIBLE);
        }
        ImageButton filterButton = (ImageButton) findViewById(R.id.activity_logs_filter_button);
        filterButton.setOnLongClickListener(new LogsFilterLongClickListener(this, filterLinearLayout));
    }

    /**
     * Null when the theme has no action bar, in which case updateTitle does nothing.
     */
    private ActionBar actionBar;

    // Puts the call log counts (and SMS counts where available) into the action bar title.
    private void updateTitle() {
        if (actionBar != null) {
            if (!TextUtils.isEmpty(number)) {
                // Counts calls from this number with the current type; the number is bound as an
                // argument while the type is concatenated. Only the incoming, outgoing and missed
                // cases below use this count.
                Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                        CallLog.Calls.NUMBER
                }, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=" + type, new String[]{number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                int count = cur3.getCount();
                cur3.close();
                int totalCount = 0;
                // Only 0 and the three CallLog types set a title; any other type value leaves the
                // title as it was.
                switch (type) {
                    case 0:
                        // For type 0, every SMS with this address, in any box, goes into
                        // totalCount; a null cursor leaves it at 0.
                        Cursor cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                                "address"
                        }, " address=?", new String[]{number}, null);
                        if (cur != null) {
                            totalCount += cur.getCount();
                            cur.close();
                        }

                        // 1 and 2 are CallLog's incoming and outgoing type values, written here as
                        // literals.
                        cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                                CallLog.Calls.NUMBER
                        }, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=1", new String[]{number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                        int inCount = cur3.getCount();
                        cur3.close();
                        cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                                CallLog.Calls.NUMBER
                        }, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=2", new String[]{number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                        int outgoingCount = cur3.getCount();
                        cur3.close();
                        cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                                CallLog.Calls.NUMBER
                        }, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, new String[]{number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                        int missCount = cur3.getCount();
                        cur3.close();
                        // No type condition here, so allCount can exceed in+out+missed when rows
                        // of other call types exist.
                        cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                                CallLog.Calls.NUMBER
                        }, CallLog.Calls.NUMBER + "=?", new String[]{number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                        int allCount = cur3.getCount();
                        cur3.close();
                        // The title reads label(all,in,out,missed,sms); for example, 10 calls of
                        // which 4 in, 3 out and 2 missed, plus 5 messages, give "(10,4,3,2,5)".
                        actionBar.setTitle(getResources().getString(R.string.action_call_log) + "(" + allCount + "," + inCount + "," + outgoingCount + "," + missCount + "," + totalCount + ")");
                        break;
                    case CallLog.Calls.INCOMING_TYPE:
                        // SMS type 1 is the inbox, so incoming calls are paired with messages
                        // received from this address.
                        cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                                "address"
                        }, "type = 1 and  address=?", new String[]{number}, null);
                        if (cur != null) {
                            totalCount += cur.getCount();
                            cur.close();
                        }
                        actionBar.setTitle(getResources().getString(R.string.incoming) + "(" + count + "," + totalCount + ")");
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        // SMS type 2 is sent messages, so outgoing calls are paired with messages
                        // sent to this address.
                        cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                                "address"
                        }, "type = 2 and  address=?", new String[]{number}, null);
                        if (cur != null) {
                            totalCount += cur.getCount();
                            cur.close();
                        }
                        actionBar.setTitle(getResources().getString(R.string.outgoing) + "(" + count + "," + totalCount + ")");
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        // Missed calls are paired with unread inbox messages from this address.
                        cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                                "address"
                        }, "type = 1 and read = 0 and  address=?", new String[]{number}, null);
                        if (cur != null) {
                            totalCount += cur.getCount();
                            cur.close();
                        }
                        // The title reads label(calls of this type, matching SMS); for example, 2
                        // missed calls and 1 unread message give "(2,1)".
                        actionBar.setTitle(getResources().getString(R.string.missed) + "(" + count + "," + totalCount + ")");
                        break;
                }
            } else {
                // Without a number, the counts come from the rows the fragment's cursor already
                // holds, but only from the third refresh on and only if that cursor exists. Before
                // that, the providers are queried directly.
                if (callLogFragment != null
                        && callLogFragment.getCursor() != null
                        && refreshCount >= 2) {
                    Cursor cur = callLogFragment.getCursor();
                    int count = cur.getCount();
                    int missCount = 0;
                    int outgoingCount = 0;
                    int inCount = 0;
                    // Rows are visited by index; a row that cannot be reached is skipped and
                    // counts toward no type, though count still includes it.
                    for (int i = 0; i < count; i++) {
                        if (cur.moveToPosition(i)) {
                            // This local type shadows the field and holds the row's own call type.
                            int type = cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE));
                            switch (type) {
                                case CallLog.Calls.INCOMING_TYPE:
                                    inCount++;
                                    break;
                                case CallLog.Calls.OUTGOING_TYPE:
                                    outgoingCount++;
                                    break;
                                case CallLog.Calls.MISSED_TYPE:
                                    missCount++;
                                    break;
                            }
                        }
                    }
                    // This title has four numbers and no SMS count; for example, 7 rows with 3 in,
                    // 2 out and 1 missed give "(7,3,2,1)".
                    actionBar.setTitle(getResources().getString(R.string.action_call_log) + "(" + count + "," + inCount + "," + outgoingCount + "," + missCount + ")");
                } else {
                    // In the fallback path, the SMS count covers the whole SMS table, and a null
                    // cursor leaves it at 0.
                    Cursor cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                            "address"
                    }, null, null, null);
                    int totalCount = 0;
                    if (cur != null) {
                        totalCount = cur.getCount();
                        cur.close();
                    }
                    Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, CallLog.Calls.TYPE + "=1", null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    int inCount = cur3.getCount();
                    cur3.close();
                    cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    int outgoingCount = cur3.getCount();
                    cur3.close();
                    cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    int missCount = cur3.getCount();
                    cur3.close();
                    // A null selection counts every call-log row, whatever its type.
                    cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    int allCount = cur3.getCount();
                    cur3.close();
                    // Uses the same five-number layout as the single-number type-0 title, but over
                    // all numbers.
                    actionBar.setTitle(getResources().getString(R.string.action_call_log) + "(" + allCount + "," + inCount + "," + outgoingCount + "," + missCount + "," + totalCount + ")");
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logs_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // The choice list comes from the call_log_sort array, and SortLogsListener
                // receives the selected index.
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.sort_by)).
                        setItems(R.array.call_log_sort, new SortLogsListener(this)).create().show();
                return true;
            case R.id.action_remove_all_call_logs:
                // The remove-all scope follows the screen: with a number, it covers that number's
                // rows, narrowed to the current type when type is above 0.
                if (!TextUtils.isEmpty(number)) {
                    if (type > 0) {
                        // The number is concatenated into the selection, so sqlEscapeString quotes
                        // it. The result is kept in the field filterSelection rather than a local,
                        // and it is the selection counted below.
                        filterSelection = CallLog.Calls.NUMBER + "=" + DatabaseUtils.sqlEscapeString(number) + " and " + CallLog.Calls.TYPE + "=\"" + type + "\"";
                    } else {
                        filterSelection = CallLog.Calls.NUMBER + "=" + DatabaseUtils.sqlEscapeString(number);
                    }
                    Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, filterSelection, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    // This count picks between the singular and plural confirm text, or a toast
                    // when nothing matches; at 0 the message stays empty and no dialog is built.
                    int count = cur3.getCount();
                    cur3.close();
                    String message = "";
                    if (count == 1) {
                        message = String.format(getResources().getString(R.string.confirm_to_delete_log_all_one), number, count);
                    } else if (count > 1) {
                        message = String.format(getResources().getString(R.string.confirm_to_delete_log_all), number, count);
                    }
                    if (count >= 1) {
                        // OK goes to ConfirmRemoveLogsListener and Cancel to
                        // CancelRemoveLogsListener, both given this activity.
                        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(message)
                                .setPositiveButton(getResources().getString(android.R.string.ok),
                                        new ConfirmRemoveLogsListener(this))
                                .setNegativeButton(getResources().getString(android.R.string.cancel),
                                        new CancelRemoveLogsListener(this)).create().show();
                    } else {
                        new ToastHelper(this).show(getResources().getString(R.string.no_item_to_remove), false, 0);
                    }
                    return true;
                } else {
                    // Without a number, the scope is every row of the current type, or the whole
                    // call log when type is 0.
                    if (type > 0) {
                        filterSelection = CallLog.Calls.TYPE + "=\"" + type + "\"";
                    } else {
                        filterSelection = null;
                    }
                    Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                            CallLog.Calls.NUMBER
                    }, filterSelection, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    int count = cur3.getCount();
                    cur3.close();
                    String message = "";
                    if (count == 1) {
                        message = String.format(getResources().getString(R.string.confirm_to_remove_all_call_logs_one), count);
                    } else if (count > 1) {
                        message = String.format(getResources().getString(R.string.confirm_to_remove_all_call_logs), count);
                    }
                    if (count >= 1) {
                        // Unlike the single-number branch, confirm and cancel go to the remove-all
                        // listeners.
                        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(message)
                                .setPositiveButton(getResources().getString(android.R.string.ok),
                                        new ConfirmRemoveAllListener(this))
                                .setNegativeButton(getResources().getString(android.R.string.cancel),
                                        new CancelRemoveAllListener(this)).create().show();
                    } else {
                        new ToastHelper(this).show(getResources().getString(R.string.no_item_to_remove), false, 0);
                    }
                    return true;
                }
        }
        // Unhandled items, including the up arrow, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the selection of the last remove-all request and is rewritten each time that menu item
     * is chosen; null means all call-log rows.
     */
    String filterSelection;

    /**
     * Reloads the list every time the activity comes to the front; callLogFragment was set in
     * onCreate, so it is not null here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callLogFragment.refresh();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each keystroke sends the whole trimmed field text, not only the changed range, to the
        // fragment's filter.
        filterListener.setFilter(filterEdit.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Click handler taking a View, as layout onClick attributes require. The trimmed filter text
     * goes through SmsSender.toPhoneNumber: an empty result opens the dialer with no number, and
     * anything else starts a direct call. resolveActivity is checked first, so a device with no
     * handler gets a toast rather than an exception.
     */
    public void sysCallLogs(View v) {

        String number = SmsSender.getInstance().toPhoneNumber(filterEdit.getText().toString().trim());
        Intent intent;
        if (TextUtils.isEmpty(number)) {
            intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"));
        } else {
            intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            new ToastHelper(this).show(getResources().getString(R.string.no_action_support), false, 0);
        }
    }
}
