/*
 * Stand-in for the old Android support library's ResourceCursorAdapter, under the ProGuard name the
 * app calls. It hands on to the framework ResourceCursorAdapter.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;

public abstract class ao extends ResourceCursorAdapter {

    public ao(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, layout, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    public View a(Context context, Cursor cursor, ViewGroup parent) {
        return super.newView(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        a(view, context, cursor);
    }

    public abstract void a(View view, Context context, Cursor cursor);

    public Cursor a() {
        return getCursor();
    }

    public void a(Cursor cursor) {
        changeCursor(cursor);
    }
}
