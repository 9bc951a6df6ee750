/*
 * Passes the index of the tapped sort choice unchanged to the Missed list, so the order of the
 * call_log_sort entries must match the modes changeSortOrder accepts.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * Sort dialog: the chosen position of call_log_sort becomes the list's sort order.
 */
class SortMissedListener implements DialogInterface.OnClickListener {

    final Missed missed;

    SortMissedListener(Missed missed) {
        this.missed = missed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        missed.logList.changeSortOrder(which);
    }
}
