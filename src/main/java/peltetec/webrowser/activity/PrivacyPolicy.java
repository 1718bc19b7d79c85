/*
 * Shows a privacy policy page in a WebView, taking its URL from the "privacy_policy_url" intent
 * extra. The action bar gets a black title and an up arrow. A stored reader-mode flag tints both
 * the layout and the action bar light yellow. Every link stays in the same WebView, and up or back
 * closes the screen with a slide animation.
 */
package peltetec.webrowser.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.R;

public class PrivacyPolicy extends AppCompatActivity
{
    private String privacy_policy_url;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyplicy);
        SpannableString titleelement = new SpannableString("Privacy Policy");
        titleelement.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, titleelement.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleelement);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // With no extras at all, privacy_policy_url stays null, and that null is what is passed to
        // loadUrl below.
        if (getIntent().getExtras() != null) {
            privacy_policy_url = getIntent().getExtras().getString("privacy_policy_url");
        }

        FrameLayout privacypolicyLayout = findViewById(R.id.privacypolicyLayout);
        SharedPreferences sp = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        boolean isReaderMode = sp.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            // One drawable serves both as the layout's foreground overlay and as the action bar
            // background, so both get the same tint.
            ColorDrawable colorDrawable3 = new ColorDrawable(getResources().getColor(R.color.light_yellow));
            privacypolicyLayout.setForeground(colorDrawable3);
            getSupportActionBar().setBackgroundDrawable(colorDrawable3);
        }
        WebView mWC = this.findViewById(R.id.WebView);
        mWC.loadUrl(privacy_policy_url);
        mWC.setWebViewClient(new WebClient());
    }

    /**
     * Uses the String overload of shouldOverrideUrlLoading: it loads each link in the same view
     * and returns true, so no link leaves this WebView for another app.
     */
    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item; only the home (up) item acts, by running the same back
        // path as the hardware key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
