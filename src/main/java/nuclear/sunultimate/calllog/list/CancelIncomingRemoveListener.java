/*
 * Negative-button handler for the dialog that confirms removing a number's incoming calls. It does
 * nothing, so the dialog just closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelIncomingRemoveListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelIncomingRemoveListener(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel

    }
}
