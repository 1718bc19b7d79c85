/*
 * Gson target for a response whose result array holds objects with a countryname string;
 * @SerializedName maps the result key onto the differently named countryNames field.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryResultsModel {
    @SerializedName("result")
    private ArrayList<CountryNameModel> countryNames;

    public ArrayList<CountryNameModel> getCountryNames() {
        return countryNames;
    }

    public void setCountryNames(ArrayList<CountryNameModel> countryNames) {
        this.countryNames = countryNames;
    }

    /**
     * Each element contributes only its countryname string, read through the getter.
     */
    public class CountryNameModel {

        @SerializedName("countryname")
        String countryname;

        public String getCountryname() {
            return countryname;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }
    }
}
