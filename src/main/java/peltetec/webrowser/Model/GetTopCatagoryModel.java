/*
 * Gson target holding the result array as TopCategory entries; there is a getter but no setter, so
 * only deserialization fills it.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTopCatagoryModel {
    @SerializedName("result")
    private ArrayList<TopCategory> topCategories;

    public ArrayList<TopCategory> getTopCategories() {
        return topCategories;
    }

}
