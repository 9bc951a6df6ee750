/*
 * Inherits onClick unchanged, so confirming deletes the rows picked by the screen's
 * filterSelection and then reloads its list.
 */
package nuclear.sunultimate.calllog;

/**
 * OK button of remove-all when the call log shows every number: deletes as
 * ConfirmRemoveLogsListener does.
 */
class ConfirmRemoveAllListener extends ConfirmRemoveLogsListener {

    ConfirmRemoveAllListener(Logs logs) {
        super(logs);
    }
}
