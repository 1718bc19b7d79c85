/*
 * Callback reporting a click on a view together with its position.
 */
package peltetec.webrowser.Interface;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
