/*
 * OK handler for the single-entry removal: it deletes the call-log row whose _ID matches the id
 * captured when the menu opened, then reloads the list keeping the current search.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class DeleteLogListener implements DialogInterface.OnClickListener {

    final CallLogFragment owner;
    final int logId;

    DeleteLogListener(CallLogFragment mOwner, int id) {
        owner = mOwner;
        logId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=" + "\""
                + logId + "\"", null);
        owner.loadFiltered(owner.filter);
    }
}
