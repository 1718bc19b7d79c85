/*
 * Builds a dialog that cannot be cancelled, centred horizontally, showing the white label "Showing
 * Ads" above an indeterminate spinner drawn by the SpinKit RotatingCircle; the code that shows it
 * must also dismiss it.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.ybq.android.spinkit.style.RotatingCircle;

import peltetec.webrowser.R;

public class LoadDialogData extends Dialog {
    private final TextView texr;
    private ImageView iv;

    public LoadDialogData(@NonNull Activity context) {
        super(context, R.style.TransparentProgressDialog);
        // The window attributes are read, changed and written back before any content is added, so
        // the horizontal centring is already set when the dialog first appears.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // With cancelling disabled, back presses and outside touches leave it open, and only an
        // explicit dismiss closes it.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One MATCH_PARENT by WRAP_CONTENT params object serves both the label and the outer
        // layout, while the progress bar takes the layout's default params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        texr = new TextView(context);
        texr.setText("Showing Ads");
        texr.setTextColor(Color.WHITE);
        layout.addView(texr, params);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(new RotatingCircle());
        layout.addView(progressBar);
        addContentView(layout, params);
    }

    @Override
    public void show() {
        super.show();
    }

}
