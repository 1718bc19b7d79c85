package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * One element of DynamicSuggetions.result (getSearchKey.php).
 */
public class DynamicResults implements Serializable {
}
