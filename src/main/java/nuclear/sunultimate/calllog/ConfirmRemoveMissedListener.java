/*
 * Deletes every call log row of the missed type, for all numbers, and then reloads the Missed
 * screen's list so the removed rows disappear.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.provider.CallLog;

/**
 * OK button of remove-all-missed: deletes the missed calls, then reloads the list.
 */
class ConfirmRemoveMissedListener implements DialogInterface.OnClickListener {

    final Missed missed;

    ConfirmRemoveMissedListener(Missed missed) {
        this.missed = missed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The where clause is built from the provider's own column name and type constant, so it
        // needs no selection arguments, and incoming and outgoing rows never match it.
        missed.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null);
        // This runs only after delete returns, so the reload reads the already shortened log.
        missed.logList.refresh();
    }
}
