/*
 * Shows the web page passed in the "content_url" extra in a full-screen WebView. An optional image
 * is shown over it until the page is mostly loaded. Each navigation goes through checkUrl, which
 * passes file, intent, mail, phone, map, store and similar links to other apps by intent and
 * reports whether it took the link; links it does not take are reloaded into the same WebView.
 * Windows opened by script are caught by an unseen WebView whose first navigation is sent to the
 * main one. Going back pauses the WebView by reflection.
 */
package peltetec.webrowser.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;

public class NewsInDetailsActivity extends AppCompatActivity {
    private WebView mWebView;
    private ProgressBar progressBar;
    String url;
    private ImageView games_image;
    String image_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        getSupportActionBar().hide();
        mWebView = findViewById(R.id.activity_news_details_webview);
        progressBar = findViewById(R.id.activity_news_details_progressbar);
        games_image = findViewById(R.id.activity_games_image);
        url = getIntent().getStringExtra("content_url");
        image_url = getIntent().getStringExtra("content_image");
        // A true cash_image flag sets a built-in drawable; if image_url is also present, Glide
        // later replaces that drawable with the loaded image.
        boolean cash_image = getIntent().getBooleanExtra("cash_image", false);
        if (cash_image) {
            games_image.setImageResource(R.drawable.cash);
        }
        if (image_url != null) {
            games_image.setVisibility(View.VISIBLE);
            Glide.with(NewsInDetailsActivity.this).load(image_url).into(games_image);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Letting script open windows and turning on multiple-window support is what makes the
        // WebView call onCreateWindow on the chrome client below.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded;
        // with false, media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new MyNewsWebviewClient());

        mWebView.setWebChromeClient(new MyNewsWebChromwClient());


    }

    private class MyNewsWebviewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // checkUrl's result is ignored here; it runs only for its side effect of launching
            // another app for a special link, while the page start carries on.
            checkUrl(url);
            progressBar.setVisibility(View.VISIBLE);

        }


        @Override

        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both branches return true, so the WebView never continues a navigation by itself:
            // links checkUrl took are dropped, and all other links are loaded explicitly with
            // loadUrl, which runs onPageStarted and so checkUrl again.
            progressBar.setVisibility(View.VISIBLE);

            String urlNewString = request.getUrl().toString();
            boolean isAllow = checkUrl(urlNewString);
            if (isAllow) {
                return true;
            } else {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        }


    }

    /**
     * True means the link was dealt with outside the WebView (or deliberately dropped); false
     * means the caller should load it itself.
     */
    private boolean checkUrl(String urlNewString) throws ActivityNotFoundException {

        try {
            if (URLUtil.isFileUrl(urlNewString)) {
                File file = new File(urlNewString.replace("file://", ""));
                if (file.exists()) {
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    // The MIME type comes from the file extension and may be null when the
                    // extension is unknown.
                    String mimeType = myMime.getMimeTypeFromExtension(Utility.guessFileExtension(file.toString()));
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Another app is given a content URI from FileProvider rather than the raw
                    // path; the authority must match a provider declared in the manifest, and the
                    // read-permission flag lets the receiving app open it.
                    Uri uri = FileProvider.getUriForFile(this, "com.webrowser.allvideo.fileprovider", file);
                    newIntent.setDataAndType(uri, mimeType);
                    try {
                        startActivity(newIntent);
                    } catch (Exception e) {
                        System.out.println("LightningWebClient: cannot open downloaded file");
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
                }
                // True is returned whether the file was opened or missing, so file links never
                // load inside the WebView.
                return true;
            }

            if (urlNewString.startsWith("intent://")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(urlNewString, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException ex) {
                    // an unparsable intent URI is still treated as handled
                }
                // A URI that failed to parse leaves intent null, so nothing is launched, yet the
                // method still returns true.
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector means the target is chosen by normal
                    // resolution of action, data and the browsable category, not by a component
                    // named inside the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {

                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ContentValues", "ActivityNotFoundException");
                    }

                }
                return true;
            } else if (urlNewString.startsWith("mailto:")) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlNewString));
                // With no app to handle it, startActivity throws ActivityNotFoundException, which
                // the outer catch turns into a false result.
                startActivity(mailIntent);
                return true;
            } else if (urlNewString.startsWith("tel:")) {
                // If phone number
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urlNewString)));
                return true;
            } else if (urlNewString.startsWith("sms:") || urlNewString.startsWith("geo:") || urlNewString.startsWith("maps:") || urlNewString.startsWith("whatsapp:") || urlNewString.startsWith("https://play") || urlNewString.startsWith("market") || urlNewString.startsWith("data:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                startActivity(intent);
                return true;
            } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (urlNewString.contains("youtube.com/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"));
                    startActivity(intent);
                }
                return true;
            }

            return false;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private class MyNewsWebChromwClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

            WebView tmpWebview = new WebView(NewsInDetailsActivity.this);
            // The new window is never shown: its first link opens in this screen's WebView.
            tmpWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView tmp, WebResourceRequest request) {
                    mWebView.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
            // Handing over the new WebView through the transport and sending the message completes
            // window creation; returning true tells the WebView a window was created.
            transport.setWebView(tmpWebview);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The overlay image is hidden once loading reaches 60 percent: at 45 it stays, and at
            // 60 or more it goes.
            if (newProgress >= 60) {
                games_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // super.onBackPressed has already finished the activity; WebView.onPause is then
            // called by reflection to pause the WebView, and any of the three reflection
            // exceptions is only printed.
            Method m = WebView.class.getMethod("onPause", (Class[]) null);
            m.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
