/*
 * Wraps a list of AdsModelResult in a field named result; without annotations, a JSON mapper uses
 * that field name as the key.
 */
package peltetec.webrowser.Model;

import java.util.ArrayList;

public class AdsModel {
    private ArrayList<AdsModelResult>result;

    public ArrayList<AdsModelResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<AdsModelResult> result) {
        this.result = result;
    }
}
