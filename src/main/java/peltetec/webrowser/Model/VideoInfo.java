/*
 * An immutable video record holding an id, a title, a duration in milliseconds and a date in epoch
 * seconds. The public constructor computes two display strings once. As a Parcelable,
 * writeToParcel and the Parcel constructor share one field order. The display strings travel
 * inside the parcel rather than being recomputed, so a restored object keeps the text it was
 * created with.
 */
package peltetec.webrowser.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoInfo implements Parcelable {

    private final int id;
    private final String title;
    private final String displayDuration;
    private final String displayDate;
    private final int duration;
    private final long date;

    /**
     * Follows writeToParcel's order: id, title, displayDuration, duration, date, then displayDate
     * last. Both methods must change together.
     */
    protected VideoInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        displayDuration = in.readString();
        duration = in.readInt();
        date = in.readLong();
        displayDate = in.readString();
    }

    public VideoInfo(int id, String title, int duration, long date) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.date = date;
        displayDuration = durationInSeconds(this.duration);
        displayDate = dateInString(this.date);
    }

    public int getId() {
        return id;
    }

    public String getDisplayDuration() {
        return displayDuration;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Converts milliseconds to mm:ss with zero padding. For example, 125000 ms gives 125 s, which
     * is min 2 and sec 5, so "02:05". Minutes never roll into hours, so 3725000 ms gives "62:05".
     */
    private String durationInSeconds(int duration) {
        int seconds = duration / 1000;
        String secText;
        String minText;
        int min = seconds / 60;
        int sec = seconds % 60;

        minText = Integer.toString(min);
        if (min < 10) minText = "0" + min;

        secText = Integer.toString(sec);
        if (sec < 10) secText = "0" + sec;

        return minText + ":" + secText;
    }

    public String dateInString(long dateInt) {
        // Multiplies by 1000 because Date expects milliseconds, and the long arithmetic avoids int
        // overflow. The pattern uses a 12-hour clock with an AM/PM marker, formatted in the
        // default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(dateInt * 1000));
    }

    public String getDisplayDate() {
        return displayDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(displayDuration);
        dest.writeInt(duration);
        dest.writeLong(date);
        dest.writeString(displayDate);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
