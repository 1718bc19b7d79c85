package peltetec.webrowser.Model;

/**
 * One BOOKMARK row: the same title, address and id as a HISTORY row.
 */
public class BookMarkModel extends HistoryModel {

    public BookMarkModel(String title, String url, int id) {
        super(title, url, id);
    }
}
