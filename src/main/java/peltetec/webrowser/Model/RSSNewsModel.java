/*
 * Holds the items array of a news response as RSSNewsData entries, the same element type that
 * CallBackListner.onTaskComplete passes back in its list.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSSNewsModel {

    @SerializedName("items")
    ArrayList<RSSNewsData> rssNewsDataArrayList;

    public ArrayList<RSSNewsData> getRssNewsDataArrayList() {
        return rssNewsDataArrayList;
    }

    public void setRssNewsDataArrayList(ArrayList<RSSNewsData> rssNewsDataArrayList) {
        this.rssNewsDataArrayList = rssNewsDataArrayList;
    }
}
