/*
 * Negative-button handler for the dialog that confirms removing a number's outgoing calls. It does
 * nothing, so the dialog just closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelOutgoingRemoveListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelOutgoingRemoveListener(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel

    }
}
