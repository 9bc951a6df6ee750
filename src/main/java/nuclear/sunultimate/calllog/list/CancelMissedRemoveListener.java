/*
 * Negative-button handler for the dialog that confirms removing a number's missed calls. It does
 * nothing, so the dialog just closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelMissedRemoveListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelMissedRemoveListener(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel

    }
}
