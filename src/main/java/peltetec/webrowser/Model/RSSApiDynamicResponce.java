/*
 * Gson target for a list of feed sources: the result array maps to RSSApiData entries, each
 * holding a feed string, an author name and a tab code.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSSApiDynamicResponce {
    @SerializedName("result")
    ArrayList<RSSApiData> apiList;

    public ArrayList<RSSApiData> getApiList() {
        return apiList;
    }

    public void setApiList(ArrayList<RSSApiData> apiList) {
        this.apiList = apiList;
    }

    /**
     * Inner class, so every entry keeps a reference to its enclosing response; its three string
     * fields are filled from the matching JSON keys.
     */
    public class RSSApiData {
        @SerializedName("rssFeed")
        String rssFeed;

        @SerializedName("authorName")
        String authorName;

        /**
         * Held as a string, so any use of it as a number or lookup key has to convert or match it
         * as text.
         */
        @SerializedName("tabCode")
        String tabCode;

        public String getTabCode() {
            return tabCode;
        }

        public void setTabCode(String tabCode) {
            this.tabCode = tabCode;
        }

        public String getRssFeed() {
            return rssFeed;
        }

        public void setRssFeed(String rssFeed) {
            this.rssFeed = rssFeed;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }
    }
}
