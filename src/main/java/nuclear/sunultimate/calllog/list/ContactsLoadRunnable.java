/*
 * Loads phone-book and SIM contacts into a contacts list fragment by merging two queries into one
 * cursor, wrapping it in a CallLogAdapter and installing that adapter. It writes the fragment's
 * cursor and adapter fields directly and needs the fragment's activity and projection set
 * beforehand.
 */
package nuclear.sunultimate.calllog.list;

import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.Contacts;

import nuclear.sunultimate.calllog.R;

class ContactsLoadRunnable implements  Runnable{

    final ContactsFragment fragment;
    ContactsLoadRunnable( ContactsFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // MergeCursor shows the phone-book rows first, then the SIM rows, as one list; both
        // queries use the same projection so the columns line up.
        fragment.cursor = new MergeCursor(new Cursor[]{
                fragment.activity.getContentResolver()
                        .query(  Contacts.Phones.CONTENT_URI,
                                fragment.projection, null, null, null),
                fragment.activity.getContentResolver().query(
                        Uri.parse("content://icc/adn"),
                        fragment.projection, null, null, null)
        });

        fragment.adapter = new CallLogAdapter(
                fragment.activity,
                R.layout.contacts_list_adapter, fragment.cursor);

        if (fragment.cursor != null && fragment.countListener != null) {
            // The count listener receives the merged total before the adapter is installed.
            fragment.countListener.updateCount(fragment.cursor.getCount());
        }

        fragment.setListAdapter(fragment.adapter);
    }
}
