package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * An item of ToolsModel's result list. No code reads its fields and no endpoint returns the list.
 */
public class ToolsResults implements Serializable {
}
