/*
 * Requeries the missed-call rows of the call log for a LogListFragment and swaps the new cursor
 * into its adapter.
 */
package nuclear.sunultimate.calllog.list;

import android.provider.CallLog;

/**
 * Posted by reloadCursor. It repeats the query from onActivityCreated with the current sortOrder,
 * which is how sort changes take effect.
 */
class ReloadCursorTask implements Runnable {
    final LogListFragment fragment;

    ReloadCursorTask(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the looper of the Handler that posted it, so the provider query blocks that
        // thread.
        fragment.cursor = fragment.activity.getContentResolver()
                .query(
                        CallLog.Calls.CONTENT_URI,
                        new String[] { CallLog.Calls._ID,
                                CallLog.Calls.NUMBER,
                                CallLog.Calls.DATE,
                                CallLog.Calls.CACHED_NAME,
                                CallLog.Calls.TYPE,
                                CallLog.Calls.DURATION }, "type=3", null,
                        fragment.sortOrder);
        // Skips the swap if onActivityCreated has not yet built the adapter, or if the provider
        // returned null.
        if (fragment.adapter != null && fragment.cursor != null) {
            fragment.adapter.changeCursor(fragment.cursor);
        }
    }
}
