/*
 * Stand-in for the old Android support library's activity, under the ProGuard name the app calls.
 * It hands on to the framework Activity, its action bar and its fragment manager.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class u extends Activity {

    /** The action bar, or null when the theme has none. */
    public a_2 g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }
}
