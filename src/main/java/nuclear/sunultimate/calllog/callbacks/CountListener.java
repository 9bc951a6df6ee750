/*
 * Implemented by the host activity; ContactsFragment casts its context to this type when it is
 * attached.
 */
package nuclear.sunultimate.calllog.callbacks;

/**
 * Told the number of rows a list shows, each time it is loaded.
 */
public interface CountListener {
    void updateCount(int count);
}
