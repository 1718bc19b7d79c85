package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * One element of DynamicSuggetions.result (getSearchKey.php): a keyword offered as a suggestion.
 */
public class DynamicResults implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
