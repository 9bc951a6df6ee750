/*
 * OK handler for removing all calls of a number: it deletes every row whose number equals it
 * exactly, of any type, then posts a reload that keeps the current search.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class DeleteNumberCallsListener implements DialogInterface.OnClickListener {

    final CallLogFragment owner;
    final String number;

    DeleteNumberCallsListener(CallLogFragment mOwner, String number) {
        owner = mOwner;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[]{number});
        owner.loadFiltered(owner.filter);
    }
}
