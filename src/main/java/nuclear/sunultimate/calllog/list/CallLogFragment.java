/*
 * Shows the device call log as a list, restricted to the number and call type that the host
 * activity supplies. It lets the user search, re-sort, open an entry and act on a row through a
 * context menu. onAttach takes the host as both argument provider and change listener, and
 * onActivityCreated builds the restriction, runs the first query and installs the adapter. Later
 * reloads go through loadFiltered, which posts a QueryLogsRunnable that reads this fragment's
 * selection, sortOrder and activity fields and swaps the adapter's cursor. Each delete dialog
 * listener removes rows and then calls loadFiltered with the current filter.
 */
package nuclear.sunultimate.calllog.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;

import nuclear.sunultimate.calllog.Logs;
import nuclear.sunultimate.calllog.R;
import nuclear.sunultimate.calllog.callbacks.LogArgsProvider;
import nuclear.sunultimate.calllog.callbacks.LogChangeListener;
import nuclear.sunultimate.calllog.callbacks.LogListCallbacks;
import nuclear.sunultimate.calllog.callbacks.LogListController;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;

/**
 * Its package-private fields are read and written directly by QueryLogsRunnable and the dialog
 * listeners in this package, so renaming a field or changing what it holds affects those classes
 * too.
 */
public class CallLogFragment extends ListFragment implements
        LogListController, LogListCallbacks {

    /**
     * Created once in onActivityCreated; later reloads keep this instance and only hand it a new
     * cursor through changeCursor.
     */
    ResourceCursorAdapter adapter;
    /**
     * Result of the most recent query, replaced by every reload in QueryLogsRunnable; it is null
     * before onActivityCreated.
     */
    Cursor cursor;

    /**
     * The host activity, told to refresh after every reload whose query returned a cursor.
     */
    LogChangeListener changeListener;


    /**
     * Host activity that supplies the number and call type restricting the list; set in onAttach.
     */
    private LogArgsProvider logHost;
    /**
     * Number the list was opened for; empty or null means all numbers are shown.
     */
    private String number;
    /**
     * Call type restriction; zero or negative means every type is shown.
     */
    private int type;
    /**
     * Built once in onActivityCreated and reused by every unfiltered reload, so refreshes keep the
     * original number and type restriction.
     */
    String selection;
    /**
     * Values for the number placeholder in selection; null whenever no number restricts the list,
     * so that the placeholder count matches.
     */
    String[] selectionArgs;
    /**
     * Cached in onActivityCreated and used by the listeners and the runnable to reach the content
     * resolver, so none of them may run before that callback.
     */
    Activity activity;

    /**
     * Prefix for the exception messages thrown from onAttach.
     */
    private final static String TAG = LogListFragment.class.getName();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so layout attributes on the root of log_list are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.log_list, null );
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Both casts fail fast: a host that does not implement LogArgsProvider or
        // LogChangeListener gets a ClassCastException at attach time, instead of a failure later
        // when the list asks for its arguments or reports a refresh.
        try {
            this.logHost = (LogArgsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException( TAG+" 必须实现OnLogClick接口："+e.getMessage() );
        }

        try {
            this.changeListener = (LogChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException( TAG+" 必须实现OnLogChanged接口："+e.getMessage() );
        }

    }

    /**
     * ORDER BY clause for every call-log query here, including the count queries in the context
     * menu; changeSortOrder replaces it and the next reload picks it up.
     */
    String sortOrder = "date DESC";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Host values are read only here, so a host that changes them later does not affect this
        // list until the activity is created again.
        number = logHost.getNumber();
        type = logHost.getType();

        // Passed to the adapter; it ends up true exactly when no number restricts the list.
        boolean empty = false;

        // Example: number "12345" with type 2 gives selection number=? and type="2" with args
        // {"12345"}; the same number with type 0 gives just number=?.
        if (!TextUtils.isEmpty(number)) {
            selectionArgs = new String[]{number};
            if (type <= 0)
                selection = "number=?";
            else
                selection = "number=?" + " and type=" + "\"" + type + "\"";

        } else {
            // With no number, type 3 gives selection type="3" and no args, and type 0 gives a null
            // selection, which matches every call.
            selectionArgs = null;
            if (type <= 0)
                selection = null;
            else
                selection = "type=" + "\"" + type + "\"";

            empty = true;
        }

        activity = getActivity();

        // First query, run synchronously on the calling thread. The click and menu handlers read
        // number, type and _ID from these columns, and QueryLogsRunnable requests the same
        // projection, so the lists must stay in step.
        cursor = activity.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID,
                        CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                        CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DURATION}, selection, selectionArgs,
                sortOrder);

        // Built with the first cursor; QueryLogsRunnable later only swaps cursors on this adapter.
        adapter = new LogListAdapter(activity,
                R.layout.log_list_adapter, cursor, empty);

        this.setListAdapter(adapter);

        // A long press on a row now opens the menu built in onCreateContextMenu, and the chosen
        // item arrives in onContextItemSelected.
        registerForContextMenu(getListView());

    }



    /**
     * Last text given to setFilter; null until then. Every reload, including those after sort
     * changes and deletions, reuses it.
     */
    String filter;

    @Override
    public void setFilter( String filter ){
        // Stored before loading so later reloads keep applying the same search.
        this.filter = filter;
        loadFiltered(filter);
    }


    @Override
    public void changeSortOrder(int mode) {
        // Modes map to ORDER BY clauses: 0 and 1 date newest and oldest first, 2 and 3 duration
        // longest and shortest first, 4 type descending, 5 cached name ascending, 6 number
        // ascending. Any other mode keeps the current order but still reloads.
        switch (mode){
            case 0:
                sortOrder = "date DESC";
                break;

            case 1:
                sortOrder = "date ASC";
                break;

            case 2:
                sortOrder = "duration DESC";
                break;

            case 3:
                sortOrder = "duration ASC";
                break;

            case 4:
                sortOrder = "type DESC";
                break;

            case 5:
                sortOrder = "name ASC";
                break;

            case 6:
                sortOrder = "number ASC";
                break;
        }
        // Reloads with the current search so the new order shows; the query itself runs later
        // through the handler.
        loadFiltered(filter);
    }



    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // Reads the adapter's current cursor rather than the field, so the position matches the
        // rows on screen.
        Cursor c=adapter.getCursor();
        c.moveToPosition(position);

        // Compared with the number this list was opened for to decide which extras go to the Logs
        // activity.
        String number = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));

        // the call type is only passed on for the number this list was opened with
        if (number.equals(this.number)) {
            // Both extras are read from the clicked row, so the type sent is that entry's own call
            // type, not the list's restriction.
            activity.startActivity(new Intent(activity, Logs.class).putExtra(
                    "type", c.getInt(c.getColumnIndex(CallLog.Calls.TYPE))).putExtra("number",
                    c.getString(c.getColumnIndex(CallLog.Calls.NUMBER))));

        } else {
            activity.startActivity(new Intent(activity, Logs.class)
                    .putExtra("number",
                            c.getString(c.getColumnIndex(CallLog.Calls.NUMBER))));
        }
    }

    /**
     * Returns null until onActivityCreated has run the first query.
     */
    public Cursor getCursor() {
        if (cursor != null) {
            return cursor;
        } else {
            return null;
        }
    }

    /**
     * Reloads with the current search text, the same path setFilter takes but without changing the
     * filter.
     */
    public void refresh() {
        loadFiltered(filter);
    }

    void loadFiltered( String filter ){
        // The query is posted to a Handler on the calling thread's Looper instead of run inline,
        // so the caller returns before the list changes. Each call posts its own runnable, which
        // keeps the filter passed at call time.
        new Handler().post(new QueryLogsRunnable(this,filter) );
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from log_menu_item; its item ids are the ones handled in
        // onContextItemSelected.
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.log_menu_item, menu);
    }

    /**
     * Handles the context menu actions for the pressed row. It returns false
     * when there is no cursor or the row has an empty number, so numberless entries get no action.
     * Every handled item returns true, and unknown items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem thisItem) {

        boolean result;

        // This local cursor hides the field; taking the adapter's cursor ensures the position
        // below refers to the row that was long-pressed.
        Cursor cursor = adapter.getCursor();
        if (cursor != null) {
            // The menu info comes from the list view, whose AdapterContextMenuInfo position
            // indexes the adapter's cursor.
            cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) thisItem.getMenuInfo()).position);
            String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));

            if (!TextUtils.isEmpty(number)) {
                // Row id read as an int and used only by the single-entry delete.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls._ID));
                // Filled in by each branch that shows a toast or a dialog title.
                String message = "";

                switch (thisItem.getItemId()) {
                    case R.id.view_or_add_to_contacts:

                        // Opens the contacts app to show or create a contact for this number's
                        // tel: URI; resolveActivity is checked first so a device with no handler
                        // gets a toast instead of an ActivityNotFoundException.
                        Intent intent = new Intent(
                                ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri
                                .parse("tel:" + number));

                        // 是否可启动
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // 启动用户通讯录来进行联系人的创建或更新。
                            activity.startActivity(intent);
                        } else {
                            new ToastHelper(activity).show(getResources().getString(R.string.no_action_support), false, 0);
                        }

                        result = true;
                        break;

                    case R.id.send_sms:

                        // ACTION_SENDTO with an sms: URI opens a message composer addressed to the
                        // number, guarded the same way as the contact intent.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number));

                        if(sendIntent.resolveActivity(activity.getPackageManager())!=null) {
                            activity.startActivity(sendIntent);
                        }
                        else {
                            new ToastHelper(activity).show(getResources().getString(R.string.no_action_support), false, 0);
                        }
                        result = true;
                        break;

                    case R.id.copy_number:
                        // Uses the text clipboard API and reads the text back, so the toast
                        // reports whether the clipboard really holds the number.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(number);
                        String clip = cmb.getText().toString();
                        if (clip.equals(number)) {
                            message = getResources().getString(R.string.copy_number_success) + number;
                            new ToastHelper(
                                    activity)
                                    .show(message, false, 0);

                        } else {
                            message = getResources().getString(R.string.copy_number_failed);
                            new ToastHelper(
                                    activity)
                                    .show(message, false, 0);
                        }
                        result = true;
                        break;

                    case R.id.remove_from_call_log:

                        // The OK listener carries only this row's id, so just this entry is
                        // deleted before the list reloads.
                        message = getResources().getString(R.string.confirm_to_remove);
                        new AlertDialog.Builder(activity)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(message)
                                .setPositiveButton(getResources().getString(android.R.string.ok), new DeleteLogListener(this,id))
                                .setNegativeButton(getResources().getString(android.R.string.cancel),new CancelRemoveLogListener(this))
                                .create()
                                .show();

                        result = true;
                        break;

                    case R.id.remove_all_calls_of_this_number:

                        // Counts this number's calls first, so the prompt can state how many will
                        // go and no dialog is offered when there are none; the cursor is closed
                        // right after the count.
                        Cursor allCursor = activity
                                .getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI,
                                        new String[]{ CallLog.Calls.NUMBER},
                                        CallLog.Calls.NUMBER + "=?", new String[]{number}, sortOrder);
                        int sizeAll = allCursor.getCount();
                        allCursor.close();

                        // Singular or plural prompt by count: for example 4 calls use
                        // confirm_to_delete_log_all formatted with the number and 4. A count of 0
                        // leaves message empty, but then the toast is shown instead of a dialog.
                        if (sizeAll == 1) {
                            message = String.format(
                                    getResources().getString(R.string.confirm_to_delete_log_all_one), number, sizeAll);
                        } else if (sizeAll > 1) {
                            message = String.format( getResources().getString(R.string.confirm_to_delete_log_all), number, sizeAll);
                        }

                        if (sizeAll >= 1) {
                            new AlertDialog.Builder(activity)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(message)
                                    .setPositiveButton(getResources().getString(android.R.string.ok), new DeleteNumberCallsListener(this,number))
                                    .setNegativeButton(getResources().getString(android.R.string.cancel),new CancelRemoveAllListener(this))
                            .create()
                                    .show();
                        } else {
                            new ToastHelper(activity).show( getResources().getString(R.string.no_item_to_remove), false,0);
                        }
                        result = true;
                        break;

                    case R.id.remove_missed_calls_of_this_number:

                        // Same pattern as removing all calls, restricted to type 3, the platform's
                        // missed-call type.
                        Cursor missCursor = activity
                                .getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI,
                                        new String[]{  CallLog.Calls.NUMBER},
                                        CallLog.Calls.NUMBER + "=?" + " and " + CallLog.Calls.TYPE + "=3", new String[]{number}, sortOrder);
                        int sizeMiss = missCursor.getCount();
                        missCursor.close();

                        if (sizeMiss == 1) {
                            message = String.format(
                                    getResources().getString(R.string.confirm_to_delete_log_missed_one), number, sizeMiss);
                        } else if (sizeMiss > 1) {
                            message = String.format( getResources().getString(R.string.confirm_to_delete_log_missed), number, sizeMiss);
                        }

                        if (sizeMiss >= 1) {
                            new AlertDialog.Builder(activity)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(message)
                                    .setPositiveButton(getResources().getString(android.R.string.ok), new DeleteMissedListener(this,number))
                                    .setNegativeButton(getResources().getString(android.R.string.cancel),new CancelRemoveMissedListener(this))
                                    .create()
                                    .show();
                        } else {
                            new ToastHelper(activity).show(
                                    getResources().getString(R.string.no_item_to_remove), false,0);
                        }
                        result = true;
                        break;

                    case R.id.remove_outgoing_calls_of_this_number:

                        // Same pattern, restricted to type 2, the platform's outgoing type.
                        Cursor outgoCursor = activity
                                .getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI,
                                        new String[]{  CallLog.Calls.NUMBER},
                                        CallLog.Calls.NUMBER + "=?" + " and " + CallLog.Calls.TYPE + "=2", new String[]{number}, sortOrder);
                        int sizeOutgoing = outgoCursor.getCount();
                        outgoCursor.close();

                        if (sizeOutgoing == 1) {
                            message = String.format(
                                    getResources().getString(R.string.confirm_to_delete_log_outgoing_one), number, sizeOutgoing);
                        } else if (sizeOutgoing > 1) {
                            message = String.format( getResources().getString(R.string.confirm_to_delete_log_outgoing), number, sizeOutgoing);
                        }

                        if (sizeOutgoing >= 1) {
                            new AlertDialog.Builder(activity)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(message)
                                    .setPositiveButton(getResources().getString(android.R.string.ok), new DeleteOutgoingListener(this, number))
                                    .setNegativeButton(getResources().getString(android.R.string.cancel),new CancelRemoveOutgoingListener(this))
                    .create()
                                    .show();
                        } else {
                            new ToastHelper(activity).show(
                                    getResources().getString(R.string.no_item_to_remove), false,0);
                        }
                        result = true;
                        break;

                    case R.id.remove_incoming_calls_of_this_number:

                        // Same pattern, restricted to type 1, the platform's incoming type.
                        Cursor incomeCursor = activity
                                .getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI,
                                        new String[]{ CallLog.Calls.NUMBER},
                                        CallLog.Calls.NUMBER + "=?" + " and " + CallLog.Calls.TYPE + "=1", new String[]{number}, sortOrder);
                        int sizeIncome = incomeCursor.getCount();
                        incomeCursor.close();

                        if (sizeIncome == 1) {
                            message = String.format(
                                    getResources().getString(R.string.confirm_to_delete_log_incoming_one), number, sizeIncome);
                        } else if (sizeIncome > 1) {
                            message = String.format( getResources().getString(R.string.confirm_to_delete_log_incoming), number, sizeIncome);
                        }

                        if (sizeIncome >= 1) {
                            new AlertDialog.Builder(activity)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(message)
                                    .setPositiveButton(getResources().getString(android.R.string.ok), new DeleteIncomingListener(this,number))
                                    .setNegativeButton(getResources().getString(android.R.string.cancel),new CancelRemoveIncomingListener(this))
                                    .create()
                                    .show();
                        } else {
                            new ToastHelper(activity).show(
                                    getResources().getString(R.string.no_item_to_remove), false,0);
                        }
                        result = true;
                        break;
                    default:
                        // Items outside this menu are left to the superclass, whose answer becomes
                        // the result.
                        result = super.onContextItemSelected(thisItem);
                        break;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

}
