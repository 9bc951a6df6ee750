/*
 * Long-click handler that empties the filter text field of the Home it holds, and consumes the
 * click only when that field exists.
 */
package nuclear.sunultimate.calllog;

import android.view.View;

class ClearTextListener implements View.OnLongClickListener {


    final Home home;

    ClearTextListener(Home home) {


        this.home = home;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (home.filterEdit != null) {
            result = true;
            home.filterEdit.setText("");

        }
        return result;
    }
}
