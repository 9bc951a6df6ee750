package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * Cancel button of remove-all. It changes nothing in the call log.
 */
class CancelRemoveAllListener implements DialogInterface.OnClickListener {

    final Logs logs;

    CancelRemoveAllListener(Logs logs) {
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
