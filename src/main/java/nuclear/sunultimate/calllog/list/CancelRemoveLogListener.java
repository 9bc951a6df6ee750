/*
 * Cancel handler for the single-entry removal dialog; no row is deleted and no reload happens.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveLogListener implements DialogInterface.OnClickListener {

    final CallLogFragment owner;

    CancelRemoveLogListener(CallLogFragment mOwner) {
        owner = mOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
