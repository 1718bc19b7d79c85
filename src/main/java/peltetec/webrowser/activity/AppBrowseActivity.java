/*
 * Opens the link passed in the linkUrl extra inside a custom web view. If there is no connection,
 * it shows a notice layout instead and loads nothing. Links with one fixed prefix are loaded and
 * also handed to an external ACTION_VIEW handler. Every other link gets the full web settings plus
 * a chrome client and a view client. The chrome client reveals the web view partway through
 * loading, and the view client rechecks connectivity on every navigation.
 */
package peltetec.webrowser.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.CustomFile.MyCustomWebview;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

public class AppBrowseActivity extends AppCompatActivity {
    private MyCustomWebview advanceWebview;
    private RelativeLayout netConnLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_browse_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getIntent().getStringExtra("imgUrl");
        String linkUrl = getIntent().getStringExtra("linkUrl");
        RelativeLayout splashLayout = findViewById(R.id.splashLayout);
        splashLayout.setBackgroundColor(Color.WHITE);
        netConnLayout = findViewById(R.id.netConnLayout);
        advanceWebview = findViewById(R.id.advanceWebview);
        // When offline, the connection notice replaces the web view and this screen loads nothing.
        if(!Utility.checkInternetConnection(AppBrowseActivity.this)){
            netConnLayout.setVisibility(View.VISIBLE);
            advanceWebview.setVisibility(View.GONE);
        }
        else {
            // For this prefix the splash is hidden and the page loads with default settings and no
            // clients, while the same URL is also sent to whatever app handles ACTION_VIEW for it.
            if (linkUrl.startsWith("https://www.am")) {
                splashLayout.setVisibility(View.GONE);
                advanceWebview.loadUrl(linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                startActivity(intent);
            } else {
                getWebviewSetting();
                advanceWebview.loadUrl(linkUrl);
                advanceWebview.setWebChromeClient(new WebChrome());
                // The clients are attached right after loadUrl; loading starts asynchronously, so
                // their callbacks still apply to this first page.
                advanceWebview.setWebViewClient(new WebClient());
            }
        }
    }
    @Override
    public void onBackPressed(){
        // Back walks the web view's own history first and leaves the activity only when there is
        // no page to go back to.
        if(advanceWebview.canGoBack()) {
            advanceWebview.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
    private void getWebviewSetting(){
        advanceWebview.getSettings().setUseWideViewPort(true);
        advanceWebview.getSettings().setLoadWithOverviewMode(true);
        advanceWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        advanceWebview.getSettings().setDomStorageEnabled(true);
        advanceWebview.getSettings().setAllowContentAccess(true);
        advanceWebview.getSettings().setAllowFileAccess(true);
        advanceWebview.getSettings().setDatabaseEnabled(true);
        advanceWebview.getSettings().setJavaScriptEnabled (true);
        advanceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 32 * 1024 * 1024 = 33,554,432 bytes, a 32 MB app cache limit.
        advanceWebview.getSettings().setAppCacheMaxSize(32 * 1024 * 1024);
        advanceWebview.getSettings().setAppCacheEnabled(true);
        advanceWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        advanceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        advanceWebview.getSettings().setEnableSmoothTransition(true);
        // Uses a hardware layer from KitKat on and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            advanceWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else{
            advanceWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    private class WebClient extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This check only swaps the notice in; it does not stop the navigation.
            if(!Utility.checkInternetConnection(AppBrowseActivity.this)){
                netConnLayout.setVisibility(View.VISIBLE);
                advanceWebview.setVisibility(View.GONE);
            }
            // Both branches let the web view load the link itself, because the default string
            // overload returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                return super.shouldOverrideUrlLoading(view,request.getUrl().toString());
            }
            else{
                return false;
            }

        }
    }
    private class WebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The web view is revealed once progress reaches 60 rather than on completion, so a
            // partly rendered page appears early.
            if(newProgress >= 60){
                advanceWebview.setVisibility(View.VISIBLE);
            }
            Log.e("Progress===========>",""+newProgress);
        }
    }
}
