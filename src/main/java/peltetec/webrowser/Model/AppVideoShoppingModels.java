/*
 * Serializable wrapper around a result list of AVSResults; Java serialization of the whole object
 * only succeeds if the list elements are serializable too.
 */
package peltetec.webrowser.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppVideoShoppingModels implements Serializable {
    private ArrayList<AVSResults> result;

    public ArrayList<AVSResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<AVSResults> result) {
        this.result = result;
    }
}
