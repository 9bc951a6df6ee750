/*
 * OK handler for removing a number's incoming calls: it deletes every log row with that number and
 * type 1, the platform's incoming type, then reloads the list with the current search.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class DeleteIncomingListener implements DialogInterface.OnClickListener {

    final CallLogFragment owner;
    final String number;

    DeleteIncomingListener(CallLogFragment mOwner, String number) {
        owner = mOwner;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?"
                + " and " + CallLog.Calls.TYPE + "=1", new String[]{number});
        owner.loadFiltered(owner.filter);
    }
}
