package peltetec.webrowser.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one download record, made up of an id, a file name, a URL and three size counters,
 * between Android components as a Parcelable. A Parcel is read positionally, so writeToParcel and
 * the Parcel constructor have to use the same field order: id, name, fileUrl, size, totalSize,
 * downloadingSize. CREATOR is the hook the framework uses to rebuild instances and arrays from a
 * Parcel.
 */
public class DownloadDataModel implements Parcelable {

    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        @Override
        public DownloadDataModel createFromParcel(Parcel in) {
            return new DownloadDataModel(in);
        }

        @Override
        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };
    private String fileUrl;
    private int totalSize;
    private int downloadingSize;
    private int size;
    private int id;
    private String name;

    /**
     * Leaves both strings null and every int at 0 until the setters fill them.
     */
    public DownloadDataModel() {
    }

    /**
     * Parameter order matches the DOWNLOADINFO columns id, FILE, URL, PROGRESSSIZE, TOTALSIZE,
     * DOWNLOADINGSIZE, so a cursor row can be passed across column by column.
     */
    public DownloadDataModel(int id, String name, String fileUrl, int size, int totalSize, int downloadingSize) {
        this.id = id;
        this.name = name;
        this.fileUrl = fileUrl;
        this.size = size;
        this.totalSize = totalSize;
        this.downloadingSize = downloadingSize;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both, or every later value is read into the wrong field.
     */
    protected DownloadDataModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        fileUrl = in.readString();
        size = in.readInt();
        totalSize = in.readInt();
        downloadingSize = in.readInt();
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(fileUrl);
        dest.writeInt(size);
        dest.writeInt(totalSize);
        dest.writeInt(downloadingSize);
    }
}
