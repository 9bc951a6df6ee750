/*
 * Stand-in for the old Android support library's ListFragment, with the ProGuard member names the
 * app calls. It hands on to the framework ListFragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

public class ListFragment extends android.app.ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return b(item);
    }

    public boolean b(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    public Activity m() {
        return getActivity();
    }

    public Resources n() {
        return getResources();
    }

    public ListView a() {
        return getListView();
    }

    public void a(View view) {
        registerForContextMenu(view);
    }
}
