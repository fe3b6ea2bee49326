/*
 * Copies two SQLite databases bundled as raw resources into the app's files directory and opens
 * them on demand: a shared one under a "czkkl" folder, and a record database in a folder named
 * after the current user id. Each copied file name carries a version string, so when the expected
 * file is missing the folder's files are wiped and the resource is re-copied through a temporary
 * file that is renamed into place. The synchronized getters open the databases lazily. The record
 * getter combines a small state machine with a last-id comparison to reopen the record database
 * when the user changes.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseManager
{
    public static long maxSize = 209715200L;
    private String czkklVersion = "2601210955";
    private String recordVersion = "2504011550";
    /**
     * Set only by prepareDatabase when needOpen is true; it stays null if preparation has not run
     * or has failed.
     */
    private SQLiteDatabase czkklDatabase;
    private SQLiteDatabase recordDatabase;
    private Context context;
    /**
     * 0 before the first getRecordDatabase call, 1 after a null or "1" user id, 2 after any other
     * id; only updateState changes it.
     */
    private int state = 0;
    /**
     * Id seen on the previous getRecordDatabase call, used to catch a change between two ids that
     * both keep state at 2.
     */
    private String lastUserId;

    public DatabaseManager(Context context)
    {
        this.context = context;
    }

    /**
     * Returns true only when the state flips between 1 and 2; the first call from 0 never counts
     * as a switch. Example: ids "1" then "42" go 0→1 (false), then 1→2 (true). The ids "42" then
     * "57" stay at 2 and return false, so the caller also compares lastUserId.
     */
    private boolean updateState(String newUserId)
    {
        boolean switchingUser = false;
        if (this.state == 0)
        {
            if (newUserId == null || newUserId.equals("1"))
            {
                state = 1;
            } else
            {
                state = 2;
            }
        } else if (this.state == 1)
        {
            if (newUserId == null || newUserId.equals("1"))
            {
                state = 1;
            } else
            {
                state = 2;
                switchingUser = true;
            }
        } else if (this.state == 2)
        {
            if (newUserId == null || newUserId.equals("1"))
            {
                state = 1;
                switchingUser = true;
            } else
            {
                state = 2;
            }
        }
        return switchingUser;
    }

    /**
     * Deletes files depth-first but leaves the directories themselves in place, so the database
     * folder survives and the copy can be written straight into it.
     */
    private void deleteRecursively(File file)
    {
        if (file.exists())
        {
            if (file.isFile())
            {
                file.delete();
            } else if (file.isDirectory())
            {
                for (File child : file.listFiles())
                {
                    deleteRecursively(child);
                }
            }
        }
    }

    /**
     * Builds the folder and versioned file name for the type (1 shared, 2 record for the current
     * user), ensures the file exists, then opens it if asked. Returns false after a failed copy,
     * having deleted the target file; the open step runs only after success.
     */
    private boolean prepareDatabase(String deatabaseFolder, int type, boolean needOpen)
    {
        String fullName = "";
        InputStream inputStream = null;
        switch (type)
        {
            case 1:
                deatabaseFolder = deatabaseFolder + "czkkl" + File.separator;
                // Example: with folder ".../Database/", type 1 gives
                // ".../Database/czkkl/version_2601210955_czkkl.db".
                fullName = deatabaseFolder + "version_" + czkklVersion + "_czkkl.db";
                break;
            case 2:
                deatabaseFolder = deatabaseFolder + MyApplication.getUserId() + File.separator;
                // Example: for user id 42, the path is
                // ".../Database/42/42version_2504011550_record.db", so each user's copy lives in
                // its own folder.
                fullName = deatabaseFolder + MyApplication.getUserId() + "version_" + recordVersion + "_record.db";
                break;
        }
        try
        {
            File file = new File(deatabaseFolder);
            if (!file.exists())
            {
                file.mkdirs();
            }
            File dbFile = new File(fullName);
            // A missing versioned file means either a first run or a changed version string;
            // wiping the folder removes copies stored under older names.
            if (!dbFile.exists())
            {
                deleteRecursively(file);
                switch (type)
                {
                    case 1:
                        inputStream = context.getResources().openRawResource(R.raw.czkkl);
                        break;
                    case 2:
                        inputStream = context.getResources().openRawResource(R.raw.tsrecord);
                        break;
                }
                // Writing to a ".tmp" sibling and renaming afterwards means a partial copy never
                // appears under the real name, so an interrupted copy is simply retried next time.
                FileOutputStream fos = new FileOutputStream(fullName + ".tmp");
                byte[] buffer = new byte[400000];
                int count = 0;
                while ((count = inputStream.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                inputStream.close();
                // renameTo reports failure by returning false, so it is turned into an exception
                // to go through the same reporting and cleanup path.
                if (!new File(fullName + ".tmp").renameTo(dbFile))
                {
                    throw new Exception("rename failed");
                }
            }
        } catch (Exception e)
        {
            // The failure is reported to Bugly without crashing, and the caller gets false.
            CrashReport.postCatchedException(e);
            new File(fullName).delete();
            return false;
        }

        if (needOpen)
        {
            switch (type)
            {
                case 1:
                    // Reached only after the file was ensured above, so this opens the copied
                    // database rather than creating an empty one.
                    czkklDatabase = SQLiteDatabase.openOrCreateDatabase(fullName, null);
                    break;
                case 2:
                    recordDatabase = SQLiteDatabase.openOrCreateDatabase(fullName, null);
                    break;
            }
        }
        return true;
    }

    /**
     * Deletes the files of the shared czkkl copy only, not the per-user folders; the next type-1
     * preparation finds the versioned file missing and copies it again.
     */
    public void clearDatabaseCache()
    {
        String dataPath = MyApplication.getInstance().getFilesDir().getPath() + File.separator;
        if (!TextUtils.isEmpty(dataPath))
        {
            String cachePath = dataPath + "Database" + File.separator + "czkkl" + File.separator;
            File file = new File(cachePath);
            deleteRecursively(file);
        }
    }

    /**
     * Resolves the "Database" folder under the app files directory and delegates. Neither getter
     * checks the result; each returns whatever handle is set.
     */
    public boolean initDatabase(int type, boolean needOpen)
    {
        String dataPath = MyApplication.getInstance().getFilesDir().getPath() + File.separator;
        if (dataPath.equals("TOO_SMART"))
        {
            return false;
        }
        String deatabaseFolder = dataPath + "Database" + File.separator;
        return prepareDatabase(deatabaseFolder, type, needOpen);
    }

    /**
     * synchronized so that concurrent first callers do not copy and open the file twice; returns
     * null if preparation failed.
     */
    public synchronized SQLiteDatabase getCzkklDatabase()
    {
        if (czkklDatabase == null)
        {
            initDatabase(1, true);
        }
        return czkklDatabase;
    }

    public synchronized SQLiteDatabase getRecordDatabase()
    {
        // A change of user reopens the record database; otherwise it is
        // opened only when not yet open. Concatenating with "" means the argument is never null.
        String userId = MyApplication.getUserId() + "";
        // updateState sits on the left of ||, so it runs on every call and the state is kept
        // current even when the id comparison alone would trigger a reopen.
        if (updateState(userId) || !userId.equals(lastUserId))
        {
            initDatabase(2, true);
        } else if (recordDatabase == null)
        {
            initDatabase(2, true);
        }
        // Recorded after any reopen so the next call compares against the id used now.
        lastUserId = userId;
        return recordDatabase;
    }
}
