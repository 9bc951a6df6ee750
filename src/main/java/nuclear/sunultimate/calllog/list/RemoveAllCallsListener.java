/*
 * OK-button handler that deletes every call-log row for the chosen number. It then has the
 * fragment requery its list and notify its LogChangeListener.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class RemoveAllCallsListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;
    final String number;

    RemoveAllCallsListener(LogListFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                "number=?",
                new String[]{number});
        // The reload comes after the delete, so the new cursor no longer holds the removed rows.
        fragment.reloadCursor();
    }
}
