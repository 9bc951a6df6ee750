/*
 * The two limits apply together: for example, number "100" with the missed type keeps only the
 * missed calls of 100.
 */
package nuclear.sunultimate.calllog.callbacks;

/**
 * Gives a call log list the number and type it shows. An empty number means every number, and a
 * type of zero or less means every type.
 */
public interface LogArgsProvider {
    int getType();

    String getNumber();
}
