/*
 * Contact search screen that hosts a ContactsFragment filtered by a text field and titles itself
 * with the count the fragment reports through updateCount. On launch it takes the starting query
 * from a search intent or from the USER_QUERY extra. A search-suggestion intent carrying a contact
 * URI instead looks up that contact's first phone number, places a call and finishes. Putting the
 * query into the field fires afterTextChanged, which is how the initial filter reaches the
 * fragment.
 */
package nuclear.sunultimate.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import nuclear.sunultimate.calllog.callbacks.CountListener;
import nuclear.sunultimate.calllog.callbacks.LogListController;
import nuclear.sunultimate.calllog.dialogs.ToastHelper;
import nuclear.sunultimate.calllog.list.ContactsFragment;
import nuclear.sunultimate.calllog.tools.SmsSender;

public class SearchContacts extends Activity implements TextWatcher, CountListener {

    /**
     * Reused buffer for the starting query; each source clears it with setLength(0) before
     * appending.
     */
    private StringBuffer query;

    /**
     * 查電話號碼
     */
    private String lookupPhoneNumber(String contactId) {
        // Returns null unless contactId is a positive integer, and a non-numeric id makes
        // Integer.parseInt throw. The id is concatenated into the selection, and only the first
        // matching phone row is read, so a contact with several numbers yields just one.
        String numberString = null;
        if (!TextUtils.isEmpty(contactId) && Integer.parseInt(contactId) > 0) {
            Cursor cursor =
                    getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                            },
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId
                            , null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    numberString = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close(); //千萬不能少
            }
        }
        return numberString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(SmsSender.getInstance().getThemeId(this, shp));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        query = new StringBuffer("");
        // Verify the intent was launched from search.
        Intent intent = getIntent();
        // There are three launch cases: a search action, the app's suggestion action, or anything
        // else, which leaves the query empty.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Get the search query.
            query.setLength(0);
            query.append(intent.getStringExtra(SearchManager.QUERY));

        } else if (getResources().getString(R.string.searchSuggestIntentAction).equals(intent.getAction())) {
            // Retrieve phone number for the suggestion and invoke the phone dialer
            // to dial this number.
            // This call requires the CALL_PHONE permission to be set in the manifest.

            if (intent.getData() != null) {
                Uri data = intent.getData();
                // Get the contact ID from the Intent.
                String id = data.getLastPathSegment();
                String phone = lookupPhoneNumber(id);
                if (!TextUtils.isEmpty(phone)) {
                    String phoneNum = "tel:" + phone;
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_CALL, Uri.parse(phoneNum));
                    // finish runs only after a successful start; with no handler a toast is shown
                    // and the screen stays open for searching.
                    if (phoneIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(phoneIntent);
                        finish();
                    } else {
                        new ToastHelper(this).show(getResources().getString(R.string.no_action_support), false, 0);
                    }
                }
            } else {
                // A suggestion intent without data uses the USER_QUERY extra as the starting text.
                Bundle appData = intent.getExtras();
                if (appData != null) {
                    query.setLength(0);
                    query.append(appData.get(SearchManager.USER_QUERY));
                }
            }
        }
        ContactsFragment contactsFragment = new ContactsFragment();
        // The fragment receives filter text through LogListController.setFilter.
        filterListener = contactsFragment;
        getFragmentManager().beginTransaction().replace(R.id.activity_contacts_frame_layout, contactsFragment).commit();
        filterEdit = (EditText) findViewById(R.id.activity_contacts_filter_edittext);
        filterEdit.addTextChangedListener(this);
        // Shows the contacts matching the search query, if any.
        filterEdit.setText(query);
        LinearLayout filterLinearLayout = (LinearLayout) findViewById(R.id.activity_contacts_filter_linearlayout);
        ImageButton filterButton = (ImageButton) findViewById(R.id.activity_contacts_filter_button);
        filterButton.setOnLongClickListener(new ContactsFilterLongClickListener(this, filterLinearLayout));
    }

    EditText filterEdit;
    private LogListController filterListener;
    private ActionBar actionBar;

    @Override
    public void updateCount(int count) {
        // Without an action bar the count is dropped; otherwise the title reads label(count), for
        // example "(12)".
        if (actionBar != null)
            actionBar.setTitle(getResources().getString(R.string.contacts) + "(" + count + ")");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike Logs, the filter is pushed after the edit completes, again as the whole trimmed
        // text.
        filterListener.setFilter(filterEdit.getText().toString().trim());
    }

    /**
     * Uses the same dial logic as Logs.sysCallLogs: empty converted text opens the dialer,
     * anything else calls directly, and a missing handler shows a toast.
     */
    public void sysCallContacts(View v) {
        String number = SmsSender.getInstance().toPhoneNumber(filterEdit.getText().toString().trim());
        Intent intent;
        if (TextUtils.isEmpty(number)) {
            intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"));
        } else {
            intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            new ToastHelper(this).show(getResources().getString(R.string.no_action_support), false, 0);
        }
    }
}
