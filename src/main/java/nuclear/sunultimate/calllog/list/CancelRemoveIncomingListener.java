/*
 * Negative-button handler for removing a number's incoming calls; it leaves the log untouched
 * while the dialog closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveIncomingListener implements DialogInterface.OnClickListener {

    final CallLogFragment owner;

    CancelRemoveIncomingListener(CallLogFragment mOwner) {
        owner = mOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
