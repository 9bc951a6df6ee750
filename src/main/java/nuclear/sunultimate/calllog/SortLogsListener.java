/*
 * Passes the index of the tapped sort choice unchanged to the Logs list, so the order of the
 * call_log_sort entries must match the modes changeSortOrder accepts.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * Sort dialog: the chosen position of call_log_sort becomes the list's sort order.
 */
class SortLogsListener implements DialogInterface.OnClickListener {

    final Logs logs;

    SortLogsListener(Logs logs) {
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logs.logList.changeSortOrder(which);
    }
}
