/*
 * Room data access for downloadUpdateEntityDB, the per-download progress rows. Writers change one
 * column at a time through update queries keyed by id, while readers observe rows through
 * LiveData, which Room refreshes whenever the table changes, so each column write reaches
 * observers without further calls. Inserts replace any row with the same id.
 */
package peltetec.webrowser.downloads.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;

import java.util.List;

@Dao
public interface DownloadUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    /**
     * Matches the row by the entity's primary key and writes every column; returns the number of
     * rows changed, 0 if the id is not stored.
     */
    @Update
    int updateDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    /**
     * Room runs the query off the main thread and emits again after each change to the table; the
     * value is null while no row has this id.
     */
    @Query("select * from downloadUpdateEntityDB where id=:id")
    LiveData<DownloadUpdateEntity> getLiveDownloadUpdateEntity(int id);

    @Query("select * from downloadUpdateEntityDB")
    LiveData<List<DownloadUpdateEntity>> getLiveListDownloadUpdateEntity();

    /**
     * Each single-column update here leaves the other columns untouched and does nothing when no
     * row has the id.
     */
    @Query("update downloadUpdateEntityDB set downloadStatus=:downloadStatus where id=:id")
    void updateDownloadStatus(String downloadStatus, int id);

    @Query("update downloadUpdateEntityDB set downloadFinished=:downloadFinished where id=:id")
    void updateDownloadFinishedStatus(boolean downloadFinished, int id);

    @Query("update downloadUpdateEntityDB set downloadName=:downloadName where id=:id")
    void updateDownloadName(String downloadName, int id);

    @Query("update downloadUpdateEntityDB set downloadAvgSpeed=:downloadAvgSpeed where id=:id")
    void updateDownloadAvgSpeed(String downloadAvgSpeed,int id);

    @Query("update downloadUpdateEntityDB set downloadSize=:downloadSize where id=:id")
    void updateDownloadSize(String downloadSize , int id);

    @Query("select id from downloadUpdateEntityDB")
    int[] getIdColoumn();

    @Query("update downloadUpdateEntityDB set progressBarTototalsize=:progressBarTototalsize where id=:id")
    void updateDownloadProgressBarSize(int progressBarTototalsize,int id);

    @Query("update downloadUpdateEntityDB set progressBarProgress=:progressBarProgress where id=:id")
    void updateDownloadProgressBarProgress(int progressBarProgress, int id);

    @Query("update downloadUpdateEntityDB set downloadingSize=:downloadingSize where id=:id")
    void updateDownloadingSize(String downloadingSize, int id);

    @Query("update downloadUpdateEntityDB set totalSize=:totalSize where id=:id")
    void updateDownloadTotalSize(String totalSize, int id);


    /**
     * Returns the new row ids in the same order as the arguments.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntities);

    /**
     * The query has no ORDER BY, so callers pairing this array with getIdColoumn rely on both
     * scans returning rows in the same order.
     */
    @Query("select downloadFinished from downloadUpdateEntityDB")
    boolean[] getDownloadFinishedStatusColoumn();

    @Query("select pauseResumeStatus from downloadUpdateEntityDB")
    boolean[] getPauseResumeStatusColoumn();

    @Query("update downloadUpdateEntityDB set pauseResumeStatus=:pauseResumeStatus where id=:id")
    void updatePauseResumeStatus(boolean pauseResumeStatus, int id);

    @Query("update downloadUpdateEntityDB set downloadFinished=:downloadErrorStatus where id=:id")
    void updateDownloadErrorStatus(boolean downloadErrorStatus,int id);

    @Query("update downloadUpdateEntityDB set noOfBlocks=:noOfBlocks where id=:id")
    void updateNoOfBlocks(int noOfBlocks,int id);

}
