/*
 * Wraps Toast.makeText for one fixed context, choosing LENGTH_LONG or LENGTH_SHORT from the flag.
 */
package nuclear.sunultimate.calllog.dialogs;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short or long toast. A gravity of 0 keeps the default place.
 */
public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(CharSequence text, boolean longDuration, int gravity) {
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Any other gravity places the toast with zero x and y offsets; for example,
        // Gravity.CENTER puts it in the middle of the screen.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
