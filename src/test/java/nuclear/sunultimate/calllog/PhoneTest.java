/*
 * Before each test this registers PhoneProviders for the phone's authorities and keeps the
 * application's resolver; after each test it ends every activity it started, then shuts the
 * provider down. The helpers seed call-log and SMS rows, start screens, and drive lists, menus and
 * dialogs the way a user would. Each helper runs the main looper afterwards, so posted work such
 * as a list reload has finished before the test reads the screen.
 */
package nuclear.sunultimate.calllog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.PhoneProviders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens over rows held in the phone-provider stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

    protected ContentResolver resolver;
    private PhoneProviders providers;
    /**
     * Controllers of every started activity, kept so teardown can end each one and pauseAndResume
     * can find a screen's own controller.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpPhone() {
        providers = PhoneProviders.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDownPhone() {
        for (ActivityController<?> controller : controllers) {
            // Activities are ended before providers.shutdown closes the database they read from.
            controller.pause().stop().destroy();
        }
        providers.shutdown();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible; idle
        // then runs the tasks those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void call(String number, String name, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    protected void sms(String address, int type, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("type", type);
        values.put("read", read);
        resolver.insert(Uri.parse("content://sms"), values);
    }

    protected int count(Uri uri, String selection) {
        // try-with-resources closes the cursor, so counting leaves the provider's open-cursor
        // count unchanged.
        try (Cursor rows = resolver.query(uri, null, selection, null, null)) {
            return rows.getCount();
        }
    }

    protected int openCursors() {
        return providers.openCursors;
    }

    /** Makes an app of the phone answer intents with this action and data scheme. */
    protected static void handle(String action, String scheme) throws Exception {
        ComponentName app = new ComponentName("phone.apps", action);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents given to startActivity are matched with CATEGORY_DEFAULT, so the filter
        // needs it to be found. Until handle runs, nothing resolves and the screens show their
        // no-support toast instead.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static CharSequence dialogTitle() {
        return shadowOf(dialog()).getTitle();
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return activity.getString(id);
    }

    /** The text of one view of every row of the list, as its adapter draws them. */
    protected static List<String> column(ListView list, int viewId) {
        // Idles first so that a reload queued by the last action has reached the adapter.
        idle();
        ListAdapter rows = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built by the adapter's getView with no recycled view, so rows off screen
            // count too, unlike getChildAt.
            texts.add(((TextView) rows.getView(i, null, list).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    protected static void tapRow(ListView list, int position) {
        // getChildAt indexes visible children, so position matches the child index only while the
        // list is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Long-presses the row and picks the context menu item, as the user does. */
    protected static void contextMenu(ListView list, int position, int itemId) {
        list.getChildAt(position).performLongClick();
        pick(itemId);
    }

    /** Picks the item of the context menu that is showing. */
    protected static void pick(int itemId) {
        AlertDialog menu = dialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                // There is no break, so every item with that id is clicked; if none matches,
                // nothing is clicked and the test goes on with no action.
                shadowOf(menu).clickOnItem(i);
            }
        }
        idle();
    }

    /** The screen goes to the background and comes back, as when the phone's display turns off and on. */
    protected void pauseAndResume(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                // Only the given screen's controller is paused and resumed; other started screens
                // are left as they are.
                controller.pause().resume();
            }
        }
        idle();
    }

    /** Picks each order of the Sort menu; expected[i] gives the numbers that order shows, null when undefined. */
    protected static void assertSortOrders(Activity screen, ListView list, int numberViewId, String[][] expected) {
        for (int i = 0; i < expected.length; i++) {
            shadowOf(screen).clickMenuItem(R.id.action_sort);
            // Item i of the sort dialog is applied even when expected[i] is null; otherwise the
            // numbers must match it in exact order.
            shadowOf(dialog()).clickOnItem(i);
            List<String> numbers = column(list, numberViewId);
            if (expected[i] != null) {
                assertEquals("order " + i, List.of(expected[i]), numbers);
            }
        }
    }
}
