/*
 * refresh reloads the list in place, and changeSortOrder takes the index picked in the sort
 * dialog.
 */
package nuclear.sunultimate.calllog.callbacks;

/**
 * Lets the host reload a call log list or change its sort order (a position of call_log_sort).
 */
public interface LogListCallbacks {
    void refresh();

    void changeSortOrder(int mode);
}
