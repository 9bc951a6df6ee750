/*
 * OK-button handler that deletes this number's incoming calls (type 1) from the call log, then
 * reloads the fragment's list.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class RemoveIncomingCallsListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;
    final String number;

    RemoveIncomingCallsListener(LogListFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                "number=? and type=1", new String[]{number});
        // reloadCursor requeries the list and also calls the fragment's LogChangeListener.refresh.
        fragment.reloadCursor();
    }
}
