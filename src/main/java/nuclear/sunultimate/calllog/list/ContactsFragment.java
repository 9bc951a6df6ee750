/*
 * Contact list fragment: on attach it takes the host as its CountListener. Once the activity
 * exists, it loads the contacts synchronously through ContactsLoadRunnable. Each setFilter call
 * queues a ContactSearchTask on a Handler, so searches run later on the same thread.
 */
package nuclear.sunultimate.calllog.list;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ResourceCursorAdapter;

import nuclear.sunultimate.calllog.callbacks.CountListener;
import nuclear.sunultimate.calllog.callbacks.LogListController;

/**
 * Lists the phone's contacts and the SIM's contacts together, narrowed by the host's filter text.
 * The host must implement CountListener.
 */
public class ContactsFragment extends ListFragment implements LogListController {

    Activity activity;
    Cursor cursor;
    /**
     * These columns are requested for every row; _id is the row id column that cursor adapters
     * require.
     */
    final String[] projection = {"_id", "name", "number"};
    ResourceCursorAdapter adapter;
    CountListener countListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CountListener fails here with a ClassCastException.
        countListener = (CountListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // run() is called directly, so the load happens on the calling thread before
        // onActivityCreated returns.
        new ContactsLoadRunnable(this).run();
    }

    @Override
    public void setFilter(String filter) {
        // A new Handler posts to the current thread's looper, so the search runs after the current
        // event has finished rather than inside setFilter.
        new Handler().post(new ContactSearchTask(this, filter));
    }
}
