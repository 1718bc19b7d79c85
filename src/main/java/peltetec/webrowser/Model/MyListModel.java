package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * One favourite site. Serializable, since Utility keeps the list in a file.
 */
public class MyListModel implements Serializable {
    private String title;
    private String url;

    public MyListModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
