/*
 * Wraps a list of PrivateNewsResult in a field named result, the key a JSON mapper uses for it.
 */
package peltetec.webrowser.Model;

import java.util.ArrayList;

public class PrivateNewsModel {
    private ArrayList<PrivateNewsResult> result;

    public ArrayList<PrivateNewsResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<PrivateNewsResult> result) {
        this.result = result;
    }
}
