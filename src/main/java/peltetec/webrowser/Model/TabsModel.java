package peltetec.webrowser.Model;

/**
 * One TAB row: its title, address and row id as any table row, and whether the tab list shows it
 * as selected.
 */
public class TabsModel extends HistoryModel {
    private boolean select;

    public TabsModel(String title, String url, int id) {
        super(title, url, id);
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
