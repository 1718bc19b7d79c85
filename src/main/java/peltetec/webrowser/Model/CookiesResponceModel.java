package peltetec.webrowser.Model;

/**
 * Answer of insertErrorRecordUrl.php. Nothing reads it.
 */
public class CookiesResponceModel {
}
