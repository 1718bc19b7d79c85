package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * An item of PrivateNewsModel's result list. No code reads its fields and no endpoint returns the list.
 */
public class PrivateNewsResult implements Serializable {
}
