package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;

/**
 * Cancel button of remove-all. It changes nothing in the call log.
 */
class CancelRemoveAllListener2 implements DialogInterface.OnClickListener {
    final LogListFragment fragment;

    CancelRemoveAllListener2(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel
    }
}
