/*
 * Binds call-log cursor rows to list items and places calls from each row's call button. newView
 * finds the row's child views once, caches them in a ViewHolder stored as the view's tag, and
 * makes this adapter the call button's click listener. bindView fills those views, and it stores
 * the row's number as the button's tag so that onClick can read it back. Each bind also runs two
 * provider queries that count calls and SMS messages for that number, and it asks LocationLookup
 * for the number's location and carrier.
 */
package nuclear.sunultimate.calllog.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import nuclear.sunultimate.calllog.R;
import nuclear.sunultimate.calllog.location.LocationInfo;
import nuclear.sunultimate.calllog.location.LocationLookup;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;

/**
 * 呼叫记录列表适配器
 *
 */
public class CallLogAdapter extends ResourceCursorAdapter implements View.OnClickListener {
    /**
     * Kept from the constructor because onClick receives only the clicked view and still needs a
     * context to resolve and start intents.
     */
    private Context context;

    public CallLogAdapter(Context context, int layout, Cursor cursor) {
        // The false flag turns off auto-requery, so the adapter does not reload its cursor on its
        // own when the content changes.
        super(context, layout, cursor, false);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup root) {

        View v = super.newView(context, cursor, root);
        ViewHolder h = new ViewHolder(this);
        h.dateView = (TextView) v.findViewById(R.id.list_item_date);
        h.durationView = (TextView) v.findViewById(R.id.list_item_duration);
        h.nameView = (TextView) v.findViewById(R.id.list_item_name);
        h.numberView = (TextView) v.findViewById(R.id.list_item_number);
        h.callButton = (ImageView) v.findViewById(R.id.list_item_call);
        h.callButton.setOnClickListener(this);
        v.setTag(h);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String logText = "";

        ViewHolder holder = (ViewHolder) view.getTag();
        String number = cursor.getString(cursor
                .getColumnIndexOrThrow(CallLog.Calls.NUMBER));
        // onClick reads this tag. It is rewritten on every bind because a recycled row still holds
        // the previous row's number.
        holder.callButton.setTag(number);
        Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER},
                "number=?", new String[]{String.valueOf(number)}, null);
        int callCount = 0;
        if (c != null) {
            callCount = c.getCount();
            c.close();
        }
        Cursor s = context.getContentResolver().query(
                Uri.parse("content://sms"),
                new String[]{"address"},
                " address=?", new String[]{String.valueOf(number)},
                null);
        int smsCount = 0;
        if (s != null) {
            smsCount = s.getCount();
            s.close();
        }

        // Example: 3 calls and 0 SMS give the calls label plus 3. 0 calls and 2 SMS give the SMS
        // label plus 2. 0 and 0 keep the empty string, which clears text left on a recycled row.
        if (callCount > 0) {
            logText = context.getResources().getString(R.string.logs_counts)
                    + callCount;
            if (smsCount > 0) {
                logText += "  "
                        + context.getResources().getString(R.string.sms_counts)
                        + smsCount;
            }
        } else if (smsCount > 0) {
            logText = context.getResources().getString(R.string.sms_counts)
                    + smsCount;
        }

        holder.dateView.setText(logText);
        holder.numberView.setText(number);
        holder.nameView.setText(cursor.getString(cursor
                .getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
        LocationInfo info = LocationLookup.lookup(context, number);
        String location = info.getLocation();
        String carrier = info.getCarrier();
        // With no location, the text is cleared rather than left alone, so a recycled row does not
        // show another number's location. The carrier is never shown without a location.
        if (!TextUtils.isEmpty(location)) {
            holder.durationView.setText(location + " " + carrier);
        } else {
            holder.durationView.setText("");
        }
    }

    @Override
    public void onClick(View v) {

        String number = (String) v.getTag();
        Intent intent = null;
        // An empty tag opens the dialer with no number instead of placing a call.
        if (TextUtils.isEmpty(number)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + number));
        }
        // startActivity would throw if no app handles the intent, so that case shows a toast
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            new ToastHelper(context).show(
                    context.getResources().getString(
                            R.string.no_action_support), false, 0);
        }
    }
}
