/*
 * Finishes the MissedSettings activity from the tip's OK button, so the tip dialog and the screen
 * close together.
 */
package nuclear.sunultimate.calllog;

import android.content.DialogInterface;

/**
 * OK button of the tip shown when the settings are disabled: closes the settings screen.
 */
class OkListener implements DialogInterface.OnClickListener {

    final MissedSettings settings;

    OkListener(MissedSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.finish();
    }
}
