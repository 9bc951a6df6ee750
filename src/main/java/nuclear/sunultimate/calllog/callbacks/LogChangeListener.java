/*
 * Called after the reload has finished, so a title built inside refresh sees the new data.
 */
package nuclear.sunultimate.calllog.callbacks;

/**
 * Told by a call log list after it has reloaded, so the host can bring its title up to date.
 */
public interface LogChangeListener {
    void refresh();
}
