/*
 * Lets a component hand back a list of RSSNewsData tagged with two ints, ask for a refresh with a
 * string argument, or report a back press.
 */
package peltetec.webrowser.Interface;

import peltetec.webrowser.Model.RSSNewsData;

import java.util.ArrayList;

public interface CallBackListner {

    void onTaskComplete(ArrayList<RSSNewsData> rssNewsModel, int responsefrom, int rssid);

    void onRefreshNews(String gdpr);

    void onBackClick();

}
