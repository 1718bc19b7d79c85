package peltetec.webrowser.Model;

/**
 * One TAB row: its title, address and row id, and whether the tab list shows it as selected.
 */
public class TabsModel {
    private final String title;
    private final String url;
    private final int id;
    private boolean select;

    public TabsModel(String title, String url, int id) {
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

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
