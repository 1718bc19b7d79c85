package peltetec.webrowser.Model;

/**
 * Answer of insertErrorRecordUrl.php. Nothing reads it.
 */
public class CookiesResponceModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
