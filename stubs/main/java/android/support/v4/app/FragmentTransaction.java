/*
 * Stand-in for the old Android support library's fragment transaction, as the app reaches it
 * through FragmentManager.a(). It hands on to the framework FragmentTransaction.
 */
package android.support.v4.app;

import android.app.Fragment;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the container's fragment; a fragment that is already added stays as it is. */
    public FragmentTransaction a(int containerId, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.replace(containerId, fragment);
        }
        return this;
    }

    public int a() {
        return transaction.commit();
    }

    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
