/*
 * Runs a contact search and swaps the result into the host fragment's adapter. It queries both the
 * phone contacts provider and the SIM's adn table with the host's projection, then joins the two
 * cursors with a MergeCursor. The result is stored in host.cursor, and its row count goes to
 * host.countListener. A non-empty query filters rows by number or name, while a null or empty
 * query uses no filter at all.
 */
package nuclear.sunultimate.calllog.list;

import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.Contacts;

import java.util.ArrayList;
import java.util.List;

class ContactSearchTask implements Runnable {
    final ContactsFragment host;
    final String query;

    ContactSearchTask(ContactsFragment host, String query) {
        this.host = host;
        this.query = query;
    }

    @Override
    public void run() {
        List<String> listname = new ArrayList<String>();
        if (query != null && query.length() > 0) {
            // The same pattern fills both placeholders, number and name. For example, the query
            // 138 becomes "%138%", which matches that run of digits anywhere in either column.
            listname.add("%" + query + "%");
            listname.add("%" + query + "%");
            String[] selectinfo = listname
                    .toArray(new String[listname.size()]);

            host.cursor = new MergeCursor(new Cursor[]{
                    host.activity.getContentResolver().query(
                            Contacts.Phones.CONTENT_URI, host.projection,
                            "(number LIKE ?) OR (name LIKE ?)",
                            selectinfo, null),
                    host.activity.getContentResolver().query(
                            Uri.parse("content://icc/adn"), host.projection,
                            "(number LIKE ?) OR (name LIKE ?)", selectinfo, null)});
            // changeCursor replaces the adapter's cursor and closes the old one. The count
            // reported is the merged total of both sources.
            if (host.adapter != null && host.cursor != null) {
                host.adapter.changeCursor(host.cursor);
                host.countListener.updateCount(host.cursor.getCount());
            }
        } else {
            host.cursor = new MergeCursor(new Cursor[]{
                    host.activity.getContentResolver().query(
                            Contacts.Phones.CONTENT_URI, host.projection, null,
                            null, null),
                    host.activity.getContentResolver().query(
                            Uri.parse("content://icc/adn"), host.projection, null,
                            null, null)});
            if (host.adapter != null && host.cursor != null) {
                host.adapter.changeCursor(host.cursor);
                host.countListener.updateCount(host.cursor.getCount());
            }
        }

    }
}
