/*
 * Backs up one SharedPreferences file through Android's key/value backup service. onCreate
 * registers a helper for that file under a fixed key, backup() tells the BackupManager that data
 * changed so the system schedules a backup, and restore() asks the system for a restore, reporting
 * to the given observer.
 */
package com.torrodex.carthrottle.helper;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import silk.cremy.com.silk.util.Logger;

public class AppBackupAgentHelper extends BackupAgentHelper {

    private static final String TAG = "AppBackupAgentHelper";
    /**
     * Backed-up data is stored under this key, so changing it keeps existing backups from reaching
     * the helper on restore.
     */
    static final String MY_PREFS_BACKUP_KEY = "sharedprefs_backup_agent";

    @Override
    public void onCreate() {
        super.onCreate();

        // The file name has to match the name the preferences are written under, or an empty file
        // is backed up.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "BookmarkedFeedEntryPool");
        addHelper(MY_PREFS_BACKUP_KEY, helper);
        Logger.e(TAG, "onCreate() called.", false);
    }

    public static void backup(Context context) {
        BackupManager backupManager = new BackupManager(context);
        backupManager.dataChanged();
        Logger.e(TAG, "Data backed up...", false);
    }

    public static void restore(Context context, RestoreObserver observer) {
        BackupManager backupManager = new BackupManager(context);
        backupManager.requestRestore(observer);
    }


}
