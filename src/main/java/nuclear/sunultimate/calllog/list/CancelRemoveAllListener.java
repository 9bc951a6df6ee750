/*
 * Negative-button handler for the prompt to remove every call of a number; it does nothing, so the
 * dialog just closes.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveAllListener implements android.content.DialogInterface.OnClickListener { final CallLogFragment owner;

    CancelRemoveAllListener(CallLogFragment mOwner) {
        owner = mOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
