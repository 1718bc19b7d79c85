/*
 * Gson target for an ads response whose items array becomes a list of AdsData. Each entry carries
 * an id, a title, an image, a description and a link, all as strings. Every JSON key is bound by
 * @SerializedName to a field with the same name, and getters and setters expose them.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAdsDataModels implements Serializable {

    @SerializedName("items")
    private ArrayList<AdsData> adsDataArrayList;

    public ArrayList<AdsData> getAdsDataArrayList() {
        return adsDataArrayList;
    }

    public void setAdsDataArrayList(ArrayList<AdsData> adsDataArrayList) {
        this.adsDataArrayList = adsDataArrayList;
    }

    /**
     * Being an inner class, each item holds a reference to its enclosing MyAdsDataModels, which is
     * also Serializable, so Java serialization of an item also writes the enclosing model.
     */
    public class AdsData implements Serializable{

        /**
         * The id is a string like every other field here, so it is compared as text, not as a
         * number.
         */
        @SerializedName("AdsId")
        String AdsId;

        @SerializedName("AdsTitle")
        String AdsTitle;

        @SerializedName("AdsImage")
        String AdsImage;

        @SerializedName("AdsDescription")
        String AdsDescription;

        /**
         * Link value taken from the AdsLink key, exposed as received without any parsing.
         */
        @SerializedName("AdsLink")
        String AdsLink;

        public String getAdsId() {
            return AdsId;
        }

        public void setAdsId(String adsId) {
            AdsId = adsId;
        }

        public String getAdsTitle() {
            return AdsTitle;
        }

        public void setAdsTitle(String adsTitle) {
            AdsTitle = adsTitle;
        }

        public String getAdsImage() {
            return AdsImage;
        }

        public void setAdsImage(String adsImage) {
            AdsImage = adsImage;
        }

        public String getAdsDescription() {
            return AdsDescription;
        }

        public void setAdsDescription(String adsDescription) {
            AdsDescription = adsDescription;
        }

        public String getAdsLink() {
            return AdsLink;
        }

        public void setAdsLink(String adsLink) {
            AdsLink = adsLink;
        }
    }
}
