package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * HomeApps.json: the fixed apps of the home page, under "result".
 */
public class HomeFixedModel {
    @SerializedName("result")
    private ArrayList<HomeFixAppResult> homeFixAppResults;

    public ArrayList<HomeFixAppResult> getHomeFixAppResults() {
        return homeFixAppResults;
    }

    /**
     * Static and Serializable: Utility caches the list in a file.
     */
    public static class HomeFixAppResult implements Serializable {
        @SerializedName("name")
        String name;

        @SerializedName("image")
        String image;

        @SerializedName("link")
        String link;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
