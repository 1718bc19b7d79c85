package peltetec.webrowser.Model;

/**
 * One element of AdsModel.result: a named link.
 */
public class AdsModelResult {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
