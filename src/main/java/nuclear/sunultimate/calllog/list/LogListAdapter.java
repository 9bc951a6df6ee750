/*
 * Binds each call log row to five TextViews of the row layout. Every column is read by name, so
 * the order of the cursor's columns does not matter.
 */
package nuclear.sunultimate.calllog.list;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import nuclear.sunultimate.calllog.R;

/**
 * One row per call log entry: date and time, duration, type, cached name and number.
 */
public class LogListAdapter extends ResourceCursorAdapter {

    /**
     * empty is true when the list is not limited to one number; the rows look the same either way.
     */
    public LogListAdapter(Context context, int layout, Cursor cursor, boolean empty) {
        // With autoRequery false, content changes do not requery the cursor by themselves; the
        // empty flag is not passed on.
        super(context, layout, cursor, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // DATE is in milliseconds and is shown with date, year and time. DURATION is in seconds,
        // so formatElapsedTime turns 65 into "01:05" and 5 into "00:05". Each
        // getColumnIndexOrThrow throws IllegalArgumentException if the query left that column out.
        long date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
        ((TextView) view.findViewById(R.id.log_list_date)).setText(DateUtils.formatDateTime(context, date,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
        ((TextView) view.findViewById(R.id.log_list_duration)).setText(DateUtils.formatElapsedTime(
                cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION))));
        // The text starts empty, so a type other than incoming, outgoing or missed leaves the type
        // column blank.
        String type = "";
        switch (cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE))) {
            case CallLog.Calls.INCOMING_TYPE:
                type = context.getString(R.string.incoming);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                type = context.getString(R.string.outgoing);
                break;
            case CallLog.Calls.MISSED_TYPE:
                type = context.getString(R.string.missed);
                break;
        }
        ((TextView) view.findViewById(R.id.log_list_type)).setText(type);
        ((TextView) view.findViewById(R.id.log_list_name)).setText(
                cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
        ((TextView) view.findViewById(R.id.log_list_number)).setText(
                cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
    }
}
