/*
 * Does nothing on click, since a dialog button already dismisses its dialog; the Logs it is built
 * with is stored but not read by onClick.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * Cancel button of remove-all for the number. It changes nothing in the call log.
 */
class CancelRemoveLogsListener implements DialogInterface.OnClickListener {

    final Logs logs;

    CancelRemoveLogsListener(Logs logs) {
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
