/*
 * Shows missed calls (type 3) from the system call log and offers per-row actions from a context
 * menu. onAttach takes the host as a LogChangeListener. onActivityCreated stores the activity,
 * runs the first query with sortOrder, and installs a LogListAdapter. After that, ReloadCursorTask
 * and the removal listeners read and write the package-level fields cursor, adapter, sortOrder and
 * activity. A removal first counts the matching rows, then asks in a dialog whose OK listener
 * deletes them and calls reloadCursor. reloadCursor posts a requery and tells the listener to
 * refresh.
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
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;

import nuclear.sunultimate.calllog.Logs;
import nuclear.sunultimate.calllog.R;
import nuclear.sunultimate.calllog.callbacks.LogChangeListener;
import nuclear.sunultimate.calllog.callbacks.LogListCallbacks;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;

/**
 * 通话记录Fragment，显示未接来电列表，并提供删除、发短信、复制号码等操作
 *
 */
public class LogListFragment extends ListFragment implements LogListCallbacks {

    /**
     * The current list cursor. ReloadCursorTask replaces it and passes it to the adapter's
     * changeCursor.
     */
    Cursor cursor;
    /**
     * Null until onActivityCreated, and ReloadCursorTask checks for that before swapping cursors.
     */
    ResourceCursorAdapter adapter;
    /**
     * Set in onAttach. reloadCursor calls its refresh, so reloadCursor must not run before the
     * fragment is attached.
     */
    private LogChangeListener listener;
    /**
     * The SQL ORDER BY clause for the call-log query. changeSortOrder picks one of seven values
     * and ReloadCursorTask reads it. The count queries in onContextItemSelected pass it too,
     * although order has no effect on a count.
     */
    String sortOrder = "date DESC";
    private static final String TAG = LogListFragment.class.getName();
    /**
     * Assigned from getActivity() in onActivityCreated. Every query, delete and intent in this
     * class goes through it, so it must be set before any click or menu handler runs.
     */
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        // Inflated without a parent, so no container's layout parameters are applied to the root
        // view.
        View listView = inflater.inflate(R.layout.log_list, null);
        return listView;

    }

    /**
     * Posts the requery to a Handler on the calling thread's looper, so it runs after the current
     * callback returns. listener.refresh() runs right away, before the new cursor is in place.
     */
    final void reloadCursor() {
        new Handler().post(new ReloadCursorTask(this));
        listener.refresh();
    }

    @Override
    public void refresh() {
        reloadCursor();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at once if the host does not implement LogChangeListener. The rethrow
        // puts the fragment's class name in the message.
        try {
            listener = (LogChangeListener) context;

        } catch (ClassCastException ex) {
            throw new ClassCastException(TAG + " 必须实现OnLogChanged接口");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reads the clicked row. Only type and number are passed to Logs.
        Cursor logs = adapter.getCursor();
        // This moves the adapter's own cursor. The adapter moves it again before it binds each
        // row, so this does not disturb drawing.
        logs.moveToPosition(position);
        Intent intent = new Intent(activity, Logs.class);
        // The type and number columns come from the projection used in onActivityCreated and
        // ReloadCursorTask.
        intent.putExtra("type", logs.getInt(logs.getColumnIndex("type")));
        intent.putExtra("number", logs.getString(logs.getColumnIndex("number")));
        activity.startActivity(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Acts on the pressed row. A null cursor or an empty number leaves the item unhandled.
        Cursor cursor = adapter.getCursor();

        if (cursor == null) {
            return false;
        }
        // The menu info gives the pressed row's list position, which is used here as the cursor
        // row.
        cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);

        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));

        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // _id identifies the one row that the remove_from_call_log case deletes.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

        switch (item.getItemId()) {
            // The delete waits for the dialog. OK runs RemoveCallLogEntryListener, which deletes
            // by id and reloads, and Cancel runs CancelRemoveListener, which does nothing.
            case R.id.remove_from_call_log:
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.confirm_to_remove))
                        .setPositiveButton(getResources().getString(android.R.string.ok), new RemoveCallLogEntryListener(this, id))
                        .setNegativeButton(getResources().getString(android.R.string.cancel), new CancelRemoveListener(this)).create().show();
                break;
            // Counts this number's outgoing (type 2) calls before asking, so the dialog can say
            // how many rows would go.
            case R.id.remove_outgoing_calls_of_this_number: {

                Cursor counted = activity.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER},
                        "number=? and type=2", new String[]{number}, sortOrder);
                int count = counted.getCount();
                counted.close();

                String confirmMessage = "";
                // Example: one match picks the _one string and five matches pick the plural
                // string, and both get number and count as format arguments. Zero matches skip the
                // dialog and show a toast instead.
                if (count == 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_outgoing_one),
                            number, count);
                } else if (count > 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_outgoing),
                            number, count);

                }
                // This test covers exactly the two branches above, so confirmMessage has been set
                // from a resource string whenever the dialog is built.
                if (count >= 1) {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(confirmMessage)
                            .setPositiveButton(getResources().getString(android.R.string.ok),
                                    new RemoveOutgoingCallsListener(this, number))
                            .setNegativeButton(getResources().getString(android.R.string.cancel),
                                    new CancelOutgoingRemoveListener(this)).create()
                            .show();

                } else {
                    new ToastHelper(activity).show(getResources().getString(
                            R.string.no_item_to_remove), false, 0);
                }
            }
            break;
            // Same flow as the outgoing case, with type 1 for incoming calls.
            case R.id.remove_incoming_calls_of_this_number: {

                Cursor counted = activity.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER},
                        "number=? and type=1", new String[]{number}, sortOrder);
                int count = counted.getCount();
                counted.close();

                String confirmMessage = "";
                if (count == 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_incoming_one),
                            number, count);
                } else if (count > 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_incoming),
                            number, count);

                }
                if (count >= 1) {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(confirmMessage)
                            .setPositiveButton(getResources().getString(android.R.string.ok),
                                    new RemoveIncomingCallsListener(this, number))
                            .setNegativeButton(getResources().getString(android.R.string.cancel),
                                    new CancelIncomingRemoveListener(this)).create()
                            .show();

                } else {
                    new ToastHelper(activity).show(getResources().getString(
                            R.string.no_item_to_remove), false, 0);
                }
            }
            break;
            // Same flow with type 3, missed calls. That is the type this list shows, so a
            // confirmed delete removes rows from the visible list.
            case R.id.remove_missed_calls_of_this_number:

            {
                Cursor counted = activity.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER},
                        "number=? and type=3", new String[]{number}, sortOrder);
                int count = counted.getCount();
                counted.close();

                String confirmMessage = "";
                if (count == 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_missed_one),
                            number, count);
                } else if (count > 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_missed),
                            number, count);

                }
                if (count >= 1) {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(confirmMessage)
                            .setPositiveButton(getResources().getString(android.R.string.ok),
                                    new RemoveMissedCallsListener(this, number))
                            .setNegativeButton(getResources().getString(android.R.string.cancel),
                                    new CancelMissedRemoveListener(this)).create()
                            .show();

                } else {
                    new ToastHelper(activity).show(getResources().getString(
                            R.string.no_item_to_remove), false, 0);
                }
            }

            break;
            // Same flow with no type filter, so it counts and deletes every call-log row for this
            // number whatever its type.
            case R.id.remove_all_calls_of_this_number: {

                Cursor counted = activity.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER},
                        "number=?", new String[]{number}, sortOrder);
                int count = counted.getCount();
                counted.close();

                String confirmMessage = "";
                if (count == 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_all_one),
                            number, count);
                } else if (count > 1) {
                    confirmMessage = String.format(
                            getResources().getString(R.string.confirm_to_delete_log_all),
                            number, count);

                }
                if (count >= 1) {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(confirmMessage)
                            .setPositiveButton(getResources().getString(android.R.string.ok),
                                    new RemoveAllCallsListener(this, number))
                            .setNegativeButton(getResources().getString(android.R.string.cancel),
                                    new CancelAllRemoveListener(this)).create()
                            .show();

                } else {
                    new ToastHelper(activity).show(getResources().getString(
                            R.string.no_item_to_remove), false, 0);
                }
            }
            break;
            case R.id.view_or_add_to_contacts: {
                // Asks the contacts app to show the contact for this tel: number or to offer to
                // create one.
                Intent intent = new Intent(
                        "com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
                        Uri.parse("tel:" + number));
                // Checked before starting, so a device with no handler gets a toast instead of an
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    new ToastHelper(activity).show(
                            getResources().getString(
                                    R.string.no_action_support),
                            false, 0);
                }
            }
            break;
            case R.id.send_sms: {
                // ACTION_SENDTO with an sms: URI opens a messaging app addressed to this number.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    new ToastHelper(activity).show(
                            getResources().getString(
                                    R.string.no_action_support),
                            false, 0);
                }
            }
            break;
            case R.id.copy_number: {
                // android.text.ClipboardManager handles plain text only. The service name string
                // matches Context.CLIPBOARD_SERVICE.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService("clipboard");
                cmb.setText(number);
                // Reads the clipboard back to check the copy before choosing the success or
                // failure toast.
                if (cmb.getText().toString().equals(number)) {
                    new ToastHelper(activity).show(
                            getResources().getString(
                                    R.string.copy_number_success)
                                    + number,
                            false, 0);
                } else {
                    new ToastHelper(activity).show(
                            getResources().getString(
                                    R.string.copy_number_failed), false,
                            0);
                }
            }
            break;
            default:
                // Unknown ids go to the superclass, which returns false for items it does not
                // handle.
                return super.onContextItemSelected(item);
        }
        // Handled cases return true even when all they did was show a toast.
        return true;
    }

    @Override
    public void changeSortOrder(int pos) {
        // pos is a position chosen by the caller. For example, 2 gives "duration DESC", longest
        // calls first. Values outside 0 to 6 keep the current order but still reload.
        switch (pos) {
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
            default:
                break;
        }
        reloadCursor();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // type=3 limits the list to missed calls. The projection supplies the _id, number and type
        // columns that the click and menu handlers read.
        cursor = activity.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE,
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.TYPE,
                        CallLog.Calls.DURATION}, "type=3", null, sortOrder);

        adapter = new LogListAdapter(activity, R.layout.log_list_adapter,
                cursor, true);
        setListAdapter(adapter);
        // Registering the list makes a long press build the menu in onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // This menu supplies the item ids handled in onContextItemSelected.
        activity.getMenuInflater().inflate(R.menu.log_menu_item, menu);

    }

}
