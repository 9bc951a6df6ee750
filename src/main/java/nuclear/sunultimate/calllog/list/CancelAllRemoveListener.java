/*
 * Empty click handler for the list's remove-all cancel button: the dialog closes on its own, and
 * the LogListFragment it holds is not used here.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

/**
 * Cancel button of remove-all. It changes nothing in the call log.
 */
class CancelAllRemoveListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelAllRemoveListener(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel
    }
}
