/*
 * Wraps a result list of HomeMainGridResults; ApiInterface returns this type from both the
 * country-based call and the fixed grid call.
 */
package peltetec.webrowser.Model;

import java.util.ArrayList;

public class HomeMainGridModels {
    private ArrayList<HomeMainGridResults> result;

    public ArrayList<HomeMainGridResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomeMainGridResults> result) {
        this.result = result;
    }
}
