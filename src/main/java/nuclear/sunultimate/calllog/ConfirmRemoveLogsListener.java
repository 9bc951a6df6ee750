/*
 * Runs one ContentResolver delete on the call log provider, with the Logs screen's filterSelection
 * as the where clause, and then reloads that screen's list.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;
import android.provider.CallLog;

/**
 * OK button of remove-all on the call log: deletes the rows matching the screen's filterSelection,
 * then reloads the list.
 */
class ConfirmRemoveLogsListener implements DialogInterface.OnClickListener {

    final Logs logs;

    ConfirmRemoveLogsListener(Logs logs) {
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No selection arguments are passed, so filterSelection must be a complete where clause; a
        // null clause matches every row.
        logs.getContentResolver().delete(CallLog.Calls.CONTENT_URI, logs.filterSelection, null);
        // The reload comes after the delete so the list drops the removed rows; in the other order
        // it would still show them.
        logs.logList.refresh();
    }
}
