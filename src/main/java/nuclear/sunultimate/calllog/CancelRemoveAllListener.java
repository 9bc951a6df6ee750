/*
 * Adds no behaviour of its own: the remove-all dialog's cancel button runs the inherited empty
 * onClick, and the dialog simply closes.
 */
package nuclear.sunultimate.calllog;

/**
 * Cancel button of remove-all. It changes nothing in the call log, as CancelRemoveLogsListener.
 */
class CancelRemoveAllListener extends CancelRemoveLogsListener {

    CancelRemoveAllListener(Logs logs) {
        super(logs);
    }
}
