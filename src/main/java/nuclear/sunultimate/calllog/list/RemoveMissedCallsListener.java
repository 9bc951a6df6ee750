/*
 * OK-button handler that deletes this number's missed calls (type 3), the same type the fragment
 * lists, then reloads that list.
 */
package nuclear.sunultimate.calllog.list;

import android.content.DialogInterface;
import android.provider.CallLog;

class RemoveMissedCallsListener implements DialogInterface.OnClickListener {
    final LogListFragment fragment;
    final String number;

    RemoveMissedCallsListener(LogListFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                "number=? and type=3",
                new String[]{number});
        // reloadCursor requeries the list and also calls the fragment's LogChangeListener.refresh.
        fragment.reloadCursor();
    }
}
