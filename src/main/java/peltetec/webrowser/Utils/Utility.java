package peltetec.webrowser.Utils;

import android.content.Context;

public class Utility {
    /**
     * Same check as Utils.isNetworkAvailable, but a null context (a fragment's getActivity()
     * after it is detached) counts as offline instead of throwing.
     */
    public static boolean checkInternetConnection(Context context) {
        if (context == null) {
            return false;
        }
        return Utils.isNetworkAvailable(context);
    }
}
