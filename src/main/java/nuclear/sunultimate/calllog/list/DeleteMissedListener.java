/*
 * OK handler for removing a number's missed calls: it deletes every row with that number and type
 * 3, the platform's missed-call type, then reloads with the current search.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class DeleteMissedListener implements DialogInterface.OnClickListener { final CallLogFragment owner;
    final String number;
    DeleteMissedListener(CallLogFragment mOwner, String number) {
        owner = mOwner;
        this.number = number;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?"
                + " and " + CallLog.Calls.TYPE + "=3", new String[]{number});
        owner.loadFiltered(owner.filter);
    }
}
