/*
 * Gson target for the search-key endpoint, whose result array becomes a list of DynamicResults.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicSuggetions implements Serializable {

    @SerializedName("result")
    private ArrayList<DynamicResults> result;

    public ArrayList<DynamicResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<DynamicResults> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" when the list was never set instead of throwing; otherwise
        // it uses the list's own toString.
        return  String.valueOf(result);
    }
}
