/*
 * Loads one page in a full-screen web view, taking its address from the page_link extra. onCreate
 * styles the window, applies the web settings and loads only when a network is available,
 * otherwise showing a no-connection dialog; onResume retries the load if nothing has loaded yet.
 * The shared webViewClient shows the progress bar while a page loads and hands links that do not
 * start with http to an external app. On a main-frame load error it sends page_url to an external
 * viewer and closes. Back walks the web history before leaving.
 */
package peltetec.webrowser.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utils;

public class WebVewActivity extends AppCompatActivity {
    private ObservableWebView webView;
    private String page_url = "", webName = "";
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults of the fields.
        page_url = intent.getStringExtra("page_link");
        webName = intent.getStringExtra("page_title");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        progressBar = findViewById(R.id.pbProcessing);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        webView = findViewById(R.id.webViewShow);
        // Hardware layers from API 19 on, software rendering below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setClickable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewSettings();
        // The client is attached only on this path; onResume attaches it again before its own
        // retry, so a load started there still has the progress and error handling.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(page_url);
        } else {
            Utils.showNoConnectionDialog(this);
        }
    }

    private void setWebViewSettings() {
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        final WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // 200 * 1024 * 1024 = 209,715,200 bytes, that is 200 MB.
        settings.setAppCacheMaxSize(200 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(false);
        // Pages loaded from file URLs may not read other files or content from other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when none exists, so a page can show older content.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCachePath(getApplicationContext().getFilesDir().getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // This later setAppCachePath call replaces the earlier one, so the cache lives in the
        // app's cache directory.
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.getUseWideViewPort();
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setEnableSmoothTransition(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // getUrl is null only while nothing has been loaded, so a page already showing is not
        // reloaded on each resume.
        if (Utils.isNetworkAvailable(getApplicationContext()) && webView.getUrl() == null) {
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(page_url);
        }
    }


    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view can no longer be used after destroy, so this comes last, just before
        // super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history; only on its first page does it
        // close the screen, with a slide-out animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            webView.removeAllViews();
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            Log.d("WebViewClient", "onPageStarted");
            setProgressBarIndeterminateVisibility(true);
            // Non-http pages are handed to an external app with the link they start
            if (!url.startsWith("http")) {
                // For example, a mailto: link parses to a mailto Uri, opens in a mail app, and
                // this screen finishes.
                Uri uri = Uri.parse(url);
                // With an empty url, nothing is launched and this screen stays open.
                if (uri.toString().equals("")) {
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // A link that no app opens (such as intent://) leaves this screen open.
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WebViewClient", "shouldOverrideUrlLoading : " + url);
            // Returning the superclass result lets the web view load every link itself; this
            // override only logs the address.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebViewClient", "onPageFinished : " + webView.getProgress());
            // Hidden on every finished load, including the pages an error or an external hand-off
            // cut short.
            progressBar.setVisibility(View.GONE);
        }

        // This overload is called only on API 23 and above. A load error of the page itself hands
        // page_url to an external app and closes this screen; a failed image or script does not.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("WebViewClient", "onReceivedError");
            if (!request.isForMainFrame()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page_url));
            startActivity(intent);
            finish();
        }
    };
}
