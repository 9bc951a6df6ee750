/*
 * OK-button handler that deletes one call-log row by the _id read when the menu was opened, then
 * reloads the fragment's list.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class RemoveCallLogEntryListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;
    final int callId;

    RemoveCallLogEntryListener(LogListFragment fragment, int callId) {
        this.fragment = fragment;
        this.callId = callId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: callId 42 builds the clause _id="42".
        fragment.activity.getContentResolver().delete(
                CallLog.Calls.CONTENT_URI,
                "_id=\"" + callId + "\"", null);
        fragment.reloadCursor();
    }
}
