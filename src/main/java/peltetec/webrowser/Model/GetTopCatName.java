/*
 * Gson target for the category-name response, a result array of entries that each carry cat_name,
 * cat_code and serial_no strings.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTopCatName {
    @SerializedName("result")
    private ArrayList<TopCategoryName> topCategoryNames;

    public ArrayList<TopCategoryName> getTopCategoriesName() {
        return topCategoryNames;
    }

    public void setTopCategoriesName(ArrayList<TopCategoryName> topCategoriesName) {
        this.topCategoryNames = topCategoriesName;
    }

    /**
     * Static nested class, so entries can be created without an enclosing instance; it offers
     * getters but no setters, so its values come from deserialization.
     */
    public static class TopCategoryName implements Serializable {
        @SerializedName("cat_name")
        String cat_name;

        @SerializedName("cat_code")
        String cat_code;

        /**
         * Kept as a string rather than a number, so any numeric ordering by it has to parse it
         * first.
         */
        @SerializedName("serial_no")
        String serial_no;

        public String getSerial_no() {
            return serial_no;
        }

        public String getCat_name() {
            return cat_name;
        }


        public String getCat_code() {
            return cat_code;
        }
    }
}
