/*
 * Does nothing on click because the dialog closes itself when a button is pressed, so the missed
 * calls stay; the Missed screen passed in is stored but not used by onClick.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * Cancel button of remove-all-missed. It changes nothing in the call log.
 */
class CancelRemoveMissedListener implements DialogInterface.OnClickListener {

    final Missed missed;

    CancelRemoveMissedListener(Missed missed) {
        this.missed = missed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
