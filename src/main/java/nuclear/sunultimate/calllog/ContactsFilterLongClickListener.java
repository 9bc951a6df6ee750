/*
 * A long press on the contacts screen's filter button empties its filter box, and the return value
 * reports whether the press was handled.
 */
package nuclear.sunultimate.calllog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Long press on the filter button: clears the filter text.
 */
class ContactsFilterLongClickListener implements View.OnLongClickListener {

    final SearchContacts searchContacts;

    ContactsFilterLongClickListener(SearchContacts searchContacts, LinearLayout filterLayout) {
        this.searchContacts = searchContacts;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        // filterEdit may still be null; then false is returned, so the long press is not consumed
        // and the view's default handling goes on.
        if (searchContacts.filterEdit != null) {
            result = true;
            searchContacts.filterEdit.setText("");
        }
        return result;
    }
}
