/*
 * Holds one process-wide Room database, stored as DownloadImage_Database at schema version 1,
 * which owns both download tables and hands out their two DAOs.
 */
package peltetec.webrowser.downloads.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.entity.DownloadEntity;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;

@Database(entities = {DownloadUpdateEntity.class, DownloadEntity.class},version = 1, exportSchema = false)

public abstract class DownloadImageDatabase extends RoomDatabase {
    // volatile so that a thread skipping the lock still sees a fully built instance.
    private static volatile DownloadImageDatabase INSTANCE;

    public abstract DownloadUpdateDao downloadUpdateDao();
    public abstract DownloadEntityDao downloadEntityDao();

    public static DownloadImageDatabase getINSTANCE(Context context){
        if(INSTANCE == null){
            synchronized (DownloadImageDatabase.class){
                if(INSTANCE == null){
                    // The application context is kept so the singleton never holds an Activity;
                    // the second null check inside the lock stops two threads from building two
                    // databases.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),DownloadImageDatabase.class,"DownloadImage_Database").build();

                }
            }
        }
        return INSTANCE;
    }
}
