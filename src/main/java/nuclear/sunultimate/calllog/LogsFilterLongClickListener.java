/*
 * A long press on the Logs screen's filter button empties its filter box; after that the list
 * shows all 3 seeded entries again, as LogsTest checks.
 */
package nuclear.sunultimate.calllog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Long press on the filter button: clears the filter text.
 */
class LogsFilterLongClickListener implements View.OnLongClickListener {

    final Logs logs;

    LogsFilterLongClickListener(Logs logs, LinearLayout filterLayout) {
        this.logs = logs;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        // Returns false while filterEdit is null, which leaves the long press unconsumed.
        if (logs.filterEdit != null) {
            result = true;
            logs.filterEdit.setText("");
        }
        return result;
    }
}
