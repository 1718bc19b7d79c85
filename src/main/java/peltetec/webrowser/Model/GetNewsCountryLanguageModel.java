/*
 * Maps a three-level JSON structure: a countries array, each country with a countryCode and a
 * languages array, and each language with a name, a code and a list of category strings. The
 * levels are nested classes, each reached through the getter of the level above, so a caller walks
 * countries, then languages, then categories. Every field is bound to its JSON key by
 * @SerializedName.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNewsCountryLanguageModel {

    @SerializedName("countries")
    ArrayList<CountriesData> countriesDataList;

    public ArrayList<CountriesData> getCountriesDataList() {
        return countriesDataList;
    }

    public void setCountriesDataList(ArrayList<CountriesData> countriesDataList) {
        this.countriesDataList = countriesDataList;
    }

    /**
     * Inner (non-static) class, so code outside this file that constructs one directly needs an
     * enclosing GetNewsCountryLanguageModel instance.
     */
    public class CountriesData {

        @SerializedName("countryCode")
        String countryCode;

        /**
         * Languages offered for this country, in the order the JSON lists them.
         */
        @SerializedName("languages")
        ArrayList<LanguagesData> languagesDataList;

        public ArrayList<LanguagesData> getLanguagesDataList() {
            return languagesDataList;
        }

        public void setLanguagesDataList(ArrayList<LanguagesData> languagesDataList) {
            this.languagesDataList = languagesDataList;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * This innermost level is the only one marked Serializable.
         */
        public class LanguagesData implements Serializable {
            @SerializedName("languageName")
            String languageName;

            @SerializedName("languageCode")
            String languageCode;

            /**
             * Categories are kept as plain strings in the order the JSON lists them, and the list
             * is null when the key is absent.
             */
            @SerializedName("categories")
            List<String> categoriesList;

            public String getLanguageName() {
                return languageName;
            }

            public void setLanguageName(String languageName) {
                this.languageName = languageName;
            }

            public String getLanguageCode() {
                return languageCode;
            }

            public void setLanguageCode(String languageCode) {
                this.languageCode = languageCode;
            }

            public List<String> getCategoriesList() {
                return categoriesList;
            }

            public void setCategoriesList(List<String> categoriesList) {
                this.categoriesList = categoriesList;
            }
        }
    }
}
