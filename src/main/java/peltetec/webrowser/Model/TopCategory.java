/*
 * Describes one website entry, with a name, a home URL, a search URL and a category. Gson fills
 * these from JSON through the serialized names. As a Parcelable it can pass between Android
 * components. writeToParcel and the Parcel constructor handle the four strings in one shared
 * order.
 */
package peltetec.webrowser.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopCategory implements Serializable, Parcelable {


    public String getWeb_search_url() {
        return web_search_url;
    }

    @SerializedName("website_name")
    String website_name;
    @SerializedName("website_url")
    String website_url;
    @SerializedName("web_search_url")
    String web_search_url;
    @SerializedName("web_category")
    String web_category;

    public String getWebsite_name() {
        return website_name;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getWeb_category() {
        return web_category;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods together; otherwise values land in the wrong fields.
     */
    protected TopCategory(Parcel in) {
        website_name = in.readString();
        website_url = in.readString();
        web_search_url = in.readString();
        web_category = in.readString();
    }

    public static final Creator<TopCategory> CREATOR = new Creator<TopCategory>() {
        @Override
        public TopCategory createFromParcel(Parcel in) {
            return new TopCategory(in);
        }

        @Override
        public TopCategory[] newArray(int size) {
            return new TopCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(website_name);
        parcel.writeString(website_url);
        parcel.writeString(web_search_url);
        parcel.writeString(web_category);
    }
}
