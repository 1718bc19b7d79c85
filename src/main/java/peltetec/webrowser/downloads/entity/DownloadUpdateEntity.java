/*
 * One row of downloadUpdateEntityDB describing a download's progress and state, also passable
 * between Android components as a Parcelable. Sizes, speed and status are stored as preformatted
 * strings, while the progress bounds and block count are ints. Room reads and writes the public
 * fields. The Parcel constructor and writeToParcel must list the same fields in the same order,
 * since a Parcel carries no names and a mismatch shifts every later value.
 */
package peltetec.webrowser.downloads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "downloadUpdateEntityDB")
public class DownloadUpdateEntity implements Parcelable {
    /**
     * With autoGenerate, inserting an id of 0 lets SQLite assign the next id; a nonzero id is
     * stored as given and, with the DAO's REPLACE inserts, overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String downloadname;
    public String downloadSize;
    public String downloadStatus;
    public String downloadAvgSpeed;
    public int noOfBlocks;
    public int progressBarTototalsize;
    public int progressBarProgress;
    public boolean downloadFinished;
    public boolean retryDownload;
    public boolean pauseResumeStatus;
    public String downloadingSize;
    public String totalSize;

    /**
     * Takes every column in field order; Room can build rows through it because each parameter
     * name matches a field.
     */
    public DownloadUpdateEntity(int id, String downloadname, String downloadSize, String downloadStatus, String downloadAvgSpeed, int noOfBlocks, int progressBarTototalsize, int progressBarProgress, boolean downloadFinished, boolean retryDownload, boolean pauseResumeStatus, String downloadingSize, String totalSize) {
        this.id = id;
        this.downloadname = downloadname;
        this.downloadSize = downloadSize;
        this.downloadStatus = downloadStatus;
        this.downloadAvgSpeed = downloadAvgSpeed;
        this.noOfBlocks = noOfBlocks;
        this.progressBarTototalsize = progressBarTototalsize;
        this.progressBarProgress = progressBarProgress;
        this.downloadFinished = downloadFinished;
        this.retryDownload = retryDownload;
        this.pauseResumeStatus = pauseResumeStatus;
        this.downloadingSize = downloadingSize;
        this.totalSize = totalSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, four strings, three ints,
     * three flag bytes, two strings.
     */
    protected DownloadUpdateEntity(Parcel in) {
        id = in.readInt();
        downloadname = in.readString();
        downloadSize = in.readString();
        downloadStatus = in.readString();
        downloadAvgSpeed = in.readString();
        noOfBlocks = in.readInt();
        progressBarTototalsize = in.readInt();
        progressBarProgress = in.readInt();
        // Each boolean arrives as a byte; any nonzero value reads as true, matching the 1 or 0
        // written.
        downloadFinished = in.readByte() != 0;
        retryDownload = in.readByte() != 0;
        pauseResumeStatus = in.readByte() != 0;
        downloadingSize = in.readString();
        totalSize = in.readString();

    }

    /**
     * Android finds this through the public static field named CREATOR when unparcelling; newArray
     * only allocates, and the Parcel constructor fills each item.
     */
    public static final Creator<DownloadUpdateEntity> CREATOR = new Creator<DownloadUpdateEntity>() {
        @Override
        public DownloadUpdateEntity createFromParcel(Parcel in) {
            return new DownloadUpdateEntity(in);
        }

        @Override
        public DownloadUpdateEntity[] newArray(int size) {
            return new DownloadUpdateEntity[size];
        }
    };

    /**
     * The getters and setters give plain access to the same public fields, so writing through
     * either path has the same effect, with no checks on the values.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadAvgSpeed() {
        return downloadAvgSpeed;
    }

    public void setDownloadAvgSpeed(String downloadAvgSpeed) {
        this.downloadAvgSpeed = downloadAvgSpeed;
    }

    public int getNoOfBlocks() {
        return noOfBlocks;
    }

    public void setNoOfBlocks(int noOfBlocks) {
        this.noOfBlocks = noOfBlocks;
    }

    public int getProgressBarTototalsize() {
        return progressBarTototalsize;
    }

    public void setProgressBarTototalsize(int progressBarTototalsize) {
        this.progressBarTototalsize = progressBarTototalsize;
    }

    public int getProgressBarProgress() {
        return progressBarProgress;
    }

    public void setProgressBarProgress(int progressBarProgress) {
        this.progressBarProgress = progressBarProgress;
    }

    public boolean isDownloadFinished() {
        return downloadFinished;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public boolean isRetryDownload() {
        return retryDownload;
    }

    public void setRetryDownload(boolean retryDownload) {
        this.retryDownload = retryDownload;
    }

    public boolean isPauseResumeStatus() {
        return pauseResumeStatus;
    }

    public void setPauseResumeStatus(boolean pauseResumeStatus) {
        this.pauseResumeStatus = pauseResumeStatus;
    }

    public String getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(String downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(downloadname);
        dest.writeString(downloadSize);
        dest.writeString(downloadStatus);
        dest.writeString(downloadAvgSpeed);
        dest.writeInt(noOfBlocks);
        dest.writeInt(progressBarTototalsize);
        dest.writeInt(progressBarProgress);
        // Booleans go out as one byte each, 1 for true and 0 for false, and the Parcel constructor
        // reads them back in this order.
        dest.writeByte((byte) (downloadFinished ? 1 : 0));
        dest.writeByte((byte) (retryDownload ? 1 : 0));
        dest.writeByte((byte) (pauseResumeStatus ? 1 : 0));
        dest.writeString(downloadingSize);
        dest.writeString(totalSize);
    }
}
