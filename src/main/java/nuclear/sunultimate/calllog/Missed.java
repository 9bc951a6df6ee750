/*
 * Missed-call screen that hosts a LogListFragment and titles itself with the number of missed
 * calls and unread inbox messages. The menu offers sorting, a settings screen, and removal of all
 * missed calls after a count-based confirmation. refresh re-attaches the fragment and recounts the
 * title, and onResume refreshes the fragment's list.
 */
package nuclear.sunultimate.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.Menu;
import android.view.MenuItem;

import nuclear.sunultimate.calllog.callbacks.LogChangeListener;
import nuclear.sunultimate.calllog.callbacks.LogListCallbacks;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;
import nuclear.sunultimate.calllog.list.LogListFragment;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class Missed extends Activity implements LogChangeListener {


    /**
     * Re-attaches the same fragment instance, with commitAllowingStateLoss so this can run after
     * state has been saved, then recounts the title from the providers.
     */
    @Override
    public void refresh() {
        getFragmentManager().beginTransaction().replace(R.id.missed_file_list_layout, missedFragment).commitAllowingStateLoss();
        updateTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed);
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // updateTitle calls nothing on the fragment, so it can run before missedFragment is
            // created.
            updateTitle();
        }

        missedFragment = new LogListFragment();
        logList = missedFragment;

        getFragmentManager().beginTransaction().replace(R.id.missed_file_list_layout, missedFragment).commit();

    }

    LogListFragment missedFragment;
    ActionBar actionBar;

    LogListCallbacks logList;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.missed_logs_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.action_sort:
                // Sort choices come from the same call_log_sort array as the full log, and
                // SortMissedListener receives the selected index.
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.sort_by)).
                        setItems(R.array.call_log_sort, new SortMissedListener(this)).create().show();
                return true;

            case R.id.action_remove_all_missed_logs:
                // Counts missed calls only: 0 gives a toast instead of a dialog, 1 gives the
                // singular message and more give the plural one.
                Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                        CallLog.Calls.NUMBER
                }, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                int count = cur3.getCount();
                cur3.close();
                String message = "";
                if (count == 1) {
                    message = String.format(getResources().getString(R.string.confirm_to_remove_all_missed_logs_one), count);
                } else if (count > 1) {
                    message = String.format(getResources().getString(R.string.confirm_to_remove_all_missed_logs), count);
                }
                if (count >= 1) {
                    // Confirm and cancel are handled by ConfirmRemoveMissedListener and
                    // CancelRemoveMissedListener, each given this activity.
                    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(message)
                            .setPositiveButton(getResources().getString(android.R.string.ok),
                                    new ConfirmRemoveMissedListener(this))
                            .setNegativeButton(getResources().getString(android.R.string.cancel),
                                    new CancelRemoveMissedListener(this)).create().show();
                } else {
                    new ToastHelper(this).show(getResources().getString(R.string.no_item_to_remove), false, 0);
                }
                return true;
            case R.id.action_settings_missed_logs:
                // Opens MissedSettings, where the stored CALL_MISSED_SMS number and content are
                // edited.
                Intent settings = new Intent(this, MissedSettings.class);
                startActivity(settings);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list whenever the activity returns; missedFragment is set in onCreate, so it
        // is present here.
        missedFragment.refresh();
    }

    private void updateTitle() {
        // The unread-inbox SMS count is queried even without an action bar, and a null cursor
        // leaves it at 0.
        int totalCount = 0;
        // SMS type 1 with read 0 selects unread received messages.
        Cursor cur = getContentResolver().query(Uri.parse("content://sms"), new String[]{
                "address"
        }, "type = 1 and read = 0", null, null);
        if (cur != null) {
            totalCount = cur.getCount();
            cur.close();
        }
        if (actionBar != null) {
            Cursor cur3 = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                    CallLog.Calls.NUMBER
            }, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER);
            int count = cur3.getCount();
            cur3.close();
            // The title reads label(missed calls, unread SMS); for example, 3 missed calls and 2
            // unread messages give "(3,2)".
            actionBar.setTitle(getResources().getString(R.string.action_missed_call) + "(" + count + "," + totalCount + ")");
        }
    }
}
