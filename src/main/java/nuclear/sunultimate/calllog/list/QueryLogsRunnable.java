/*
 * Reloads the call list of a CallLogFragment. With a search filter it matches the filter anywhere
 * in the number or cached name; otherwise it reruns the fragment's stored selection. Both paths
 * use the fragment's sortOrder as it is when the runnable runs, store the new cursor in the
 * fragment, swap it into the adapter and tell the host to refresh.
 */
package nuclear.sunultimate.calllog.list;

import android.provider.CallLog;

import java.util.ArrayList;

class QueryLogsRunnable implements Runnable{

    final CallLogFragment owner;
    final String filter;

    QueryLogsRunnable( CallLogFragment owner, String filter ){
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public void run() {

        ArrayList<String> paramsL = new ArrayList<>();

        // A search replaces the fragment's number and type restriction rather than adding to it.
        // Example: filter "an" binds "%an%" to both LIKE placeholders, so any number or cached
        // name containing "an" matches.
        if ( filter != null && filter.length() > 0 )
        {

            paramsL.add("%" + filter + "%");
            paramsL.add("%" + filter + "%");

            String[] params = new String[paramsL.size()];

            paramsL.toArray(params);



            owner.cursor = owner.activity.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID,
                            CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                            CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                            CallLog.Calls.DURATION}, "(" + CallLog.Calls.NUMBER + " LIKE ?" + ")" + " OR " + "(" + CallLog.Calls.CACHED_NAME + " LIKE ?" + ")",
                    params,
                    owner.sortOrder);


            // CursorAdapter.changeCursor closes the cursor it replaces; a null query result skips
            // both the swap and the host refresh, while the fragment's cursor field is still
            // overwritten.
            if (owner.adapter != null && owner.cursor != null ) {

                owner.adapter.changeCursor(owner.cursor);

                owner.changeListener.refresh();
            }

        } else {
            owner.cursor = owner.activity.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID,
                            CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                            CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                            CallLog.Calls.DURATION}, owner.selection, owner.selectionArgs,
                    owner.sortOrder);


            if (owner.adapter != null && owner.cursor != null ) {

                owner.adapter.changeCursor(owner.cursor);

                owner.changeListener.refresh();

            }
        }

    }
}
