package peltetec.webrowser.Model;

/**
 * One HISTORY row; BOOKMARK and TAB rows have the same shape.
 */
public class HistoryModel {
    private final String title;
    private final String url;
    private final int id;

    public HistoryModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
