/*
 * Holder for a search response with the query, a gprid string and the list of results, all final
 * and set once.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchApiParentModel {

		@SerializedName("qry")
		private final String qry;
		@SerializedName("gprid")
		private final String gprid;

	@SerializedName("results")
	private final ArrayList<SearchResultModel> results;

	/**
	 * Besides this constructor, Gson can fill the final fields reflectively from the qry, gprid
	 * and results keys.
	 */
	public SearchApiParentModel(String qry, String gprid, ArrayList<SearchResultModel> results) {
        this.qry = qry;
        this.gprid = gprid;
        this.results = results;
	}

    public String getQry() {
        return qry;
    }

    public String getGprid() {
        return gprid;
    }

    public ArrayList<SearchResultModel> getResults() {
        return results;
    }
}
