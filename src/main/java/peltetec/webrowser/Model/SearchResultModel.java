/*
 * One search result with a key string and an mrk string, both final and set either by the
 * constructor or by Gson through the annotated keys.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

public class SearchResultModel {

	@SerializedName("key")
	private final String key;

	@SerializedName("mrk")
	private final String mrk;

	public SearchResultModel(String key, String mrk) {
        this.key = key;
        this.mrk = mrk;
	}

    public String getKey() {
        return key;
    }

    public String getMrk() {
		return mrk;
	}
}
