/*
 * Room data access for the downloadEntityDB table, which keeps each stored download by id with its
 * name and its downloadTask text column; one delete instead targets downloadUpdateEntityDB by the
 * same id.
 */
package peltetec.webrowser.downloads.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import peltetec.webrowser.downloads.entity.DownloadEntity;

@Dao
public interface DownloadEntityDao {
    /**
     * REPLACE makes inserting an existing id overwrite that row; the return value is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDownloadEntity(DownloadEntity downloadEntity);

    @Query("select * from downloadEntityDB where id=:id")
    DownloadEntity getDownloadEntity(int id);

    @Query("select id from downloadEntityDB")
    Long[] getDownloadEntityIdColoumn();

    @Query("select id from downloadEntityDB")
    int[] getIdColoumn();

    @Query("select downloadTask from downloadEntityDB")
    String[] getDownloadEntityColoumn();

    /**
     * Returns the number of rows removed, 0 when no row has the id.
     */
    @Query("delete from downloadEntityDB where id=:id")
    int deleteDownloadEntityId(int id);

    @Query("delete from downloadUpdateEntityDB where id=:id")
    int deleteDownloadUpdateEntityId(int id);

    @Query("select name from downloadEntityDB where id=:id")
    String getDownloadFileName(int id);
}
