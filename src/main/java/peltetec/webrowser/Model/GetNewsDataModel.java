/*
 * Gson fills these classes by matching JSON keys to field names, since no @SerializedName is used,
 * so renaming a field stops its key from being parsed. The getter getImagesData reads the field
 * named images.
 */
package peltetec.webrowser.Model;

import java.util.ArrayList;

/**
 * Answer of the news feed (ApiInterface.getNewsData):
 * {"contents":[{"title","contentSource","contentURL","images":{"mainImageThumbnail":{"shortURL"}}}]}.
 */
public class GetNewsDataModel {
    private ArrayList<NewsContents> contents;

    public ArrayList<NewsContents> getContents() {
        return contents;
    }

    public static class NewsContents {
        private String title;
        private String contentSource;
        private String contentURL;
        private ImagesData images;

        public String getTitle() {
            return title;
        }

        public String getContentSource() {
            return contentSource;
        }

        public String getContentURL() {
            return contentURL;
        }

        public ImagesData getImagesData() {
            return images;
        }
    }

    public static class ImagesData {
        private MainImageThumbnail mainImageThumbnail;

        public MainImageThumbnail getMainImageThumbnail() {
            return mainImageThumbnail;
        }
    }

    /**
     * The thumbnail URL sits three levels deep, at
     * item.getImagesData().getMainImageThumbnail().getShortURL(). Any level is null when its key
     * is missing.
     */
    public static class MainImageThumbnail {
        private String shortURL;

        public String getShortURL() {
            return shortURL;
        }
    }
}
