/*
 * Called with the filter text; ContactsFragment queues the search on a Handler instead of running
 * it at once.
 */
package nuclear.sunultimate.calllog.callbacks;

/**
 * Lets the host narrow a list to the rows holding the typed text.
 */
public interface LogListController {
    void setFilter(String filter);
}
