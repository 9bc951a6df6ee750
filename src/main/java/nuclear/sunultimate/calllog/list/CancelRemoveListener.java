/*
 * Negative-button handler for the dialog that confirms removing one call-log entry. It does
 * nothing, so the dialog just closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelRemoveListener(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel
    }
}
