package cn.jalritro.xsc.update;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
    /**
     * Checks for updates and shows a dialog to inform the user when a new
     * version is available. @param cn true to use the Chinese update file
     */
    public static void checkForDialog(Context context, boolean cn) {
        if (context != null) {
            new CheckUpdateTask(context, Constants.TYPE_DIALOG, false, cn).execute();
        } else {
            Log.e(Constants.TAG, "The arg context is null");
        }
    }

}
