/*
 * Gson maps the games JSON onto these nested classes by their @SerializedName keys. Renaming a
 * Java field leaves parsing unchanged, but changing a key stops it. A game's display name is read
 * as getGameNames().getName() and its thumbnail as getGameAssets().getThumb(). A missing key
 * leaves the matching field null, so each level may be null.
 */
package peltetec.webrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the games list (ApiInterface.getGameResponse):
 * {"games":[{"url","name":{"en"},"assets":{"thumb"},"categories":{"en":[...]}}]}.
 * Every part is Serializable: Utility keeps the games in a file.
 */
public class GamesResponseModel implements Serializable {
    @SerializedName("games")
    private ArrayList<Games> gamesLiast;

    public ArrayList<Games> getGamesLiast() {
        return gamesLiast;
    }

    /**
     * The nested classes are static so that Gson can build them without an outer instance. Each is
     * Serializable because Java serialization of a Games list fails on any field that is not
     * Serializable.
     */
    public static class Games implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("name")
        private GameNames gameNames;
        @SerializedName("assets")
        private GameAssets gameAssets;
        @SerializedName("categories")
        private GameCategories gameCategories;

        public String getUrl() {
            return url;
        }

        public GameNames getGameNames() {
            return gameNames;
        }

        public GameAssets getGameAssets() {
            return gameAssets;
        }

        public GameCategories getGameCategories() {
            return gameCategories;
        }
    }

    public static class GameNames implements Serializable {
        @SerializedName("en")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class GameAssets implements Serializable {
        @SerializedName("thumb")
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }

    public static class GameCategories implements Serializable {
        /**
         * The categories are a list: "en":["Puzzle","Arcade"] gives two entries, and the list is
         * null when the key is absent.
         */
        @SerializedName("en")
        private List<String> categoriesList;

        public List<String> getCategoriesList() {
            return categoriesList;
        }
    }
}
