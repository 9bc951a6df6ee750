/*
 * Cancel handler for removing a number's missed calls; it deletes nothing and triggers no reload.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveMissedListener implements DialogInterface.OnClickListener { final CallLogFragment owner;

    CancelRemoveMissedListener(CallLogFragment mOwner) {
        owner = mOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
