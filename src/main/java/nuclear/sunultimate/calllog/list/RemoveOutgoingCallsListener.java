/*
 * OK-button handler that deletes this number's outgoing calls (type 2) from the call log, then
 * reloads the fragment's list.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class RemoveOutgoingCallsListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;
    final String number;

    RemoveOutgoingCallsListener(LogListFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.getContentResolver()
                .delete(CallLog.Calls.CONTENT_URI,
                        "number=? and type=2", new String[]{number});
        // reloadCursor requeries the list and also calls the fragment's LogChangeListener.refresh.
        fragment.reloadCursor();
    }
}
