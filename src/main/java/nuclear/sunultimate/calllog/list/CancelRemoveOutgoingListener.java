/*
 * Cancel handler for removing a number's outgoing calls; it deletes nothing and triggers no
 * reload.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

class CancelRemoveOutgoingListener implements DialogInterface.OnClickListener { final CallLogFragment owner;

    CancelRemoveOutgoingListener(CallLogFragment mOwner) {
        owner = mOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
