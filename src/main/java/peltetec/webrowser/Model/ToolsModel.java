/*
 * A Serializable holder for a list of ToolsResults. Its getter returns the same list that was set,
 * or null if none was set.
 */
package peltetec.webrowser.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ToolsModel implements Serializable {
    private ArrayList<ToolsResults> result;


    public ArrayList<ToolsResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<ToolsResults> result) {
        this.result = result;
    }
}
