/*
 * Stand-in for the old Android support library's AlertDialog builder, under the ProGuard name the
 * app calls. It hands on to the framework AlertDialog.Builder.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t {
    private final AlertDialog.Builder builder;

    public t(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public t a(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public t a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public t b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public t c(int itemsId, DialogInterface.OnClickListener listener) {
        builder.setItems(itemsId, listener);
        return this;
    }

    public AlertDialog b() {
        return builder.create();
    }
}
