/*
 * Opens a link passed in the "page_link" and "page_title" extras, preferring a Custom Tab and
 * falling back to the in-app WebVewActivity. onCreate starts binding to the Custom Tabs service of
 * the package chosen by CustomTabsHelper. Store links go straight to an ACTION_VIEW intent;
 * anything else makes onCreate post openCustomChrome a few milliseconds later. The binding fills
 * mClient through serviceConnectionCallback, and getSession turns that client into a cached
 * session. openCustomChrome builds a styled tab on that session only when the browser package is
 * installed and enabled and the bind request succeeded. Every branch finishes this activity, and
 * onDestroy releases the binding.
 */
package peltetec.webrowser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import peltetec.webrowser.Model.SessionHelper;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utils;
import peltetec.webrowser.shared.CustomTabsHelper;
import peltetec.webrowser.shared.ServiceConnection;
import peltetec.webrowser.shared.ServiceConnectionCallback;

public class CustomChromeActivity extends AppCompatActivity implements ServiceConnectionCallback {

    /**
     * Set and cleared by serviceConnectionCallback; stays null until the service connects, which
     * can happen after openCustomChrome has already run.
     */
    private CustomTabsClient mClient;
    /**
     * Created lazily by getSession from mClient and then reused; reset to null whenever mClient is
     * null.
     */
    private CustomTabsSession mCustomTabsSession;
    /**
     * Filled from CustomTabsHelper on the first bind attempt; if that returns null, no binding is
     * made and serviceBound stays false.
     */
    private String mPackageNameToBind;
    private Activity activity;
    /**
     * Toolbar colors that openCustomChrome picks by page title, with TOOLBAR_COLOR as the default
     * for unmatched titles; each must be a string Color.parseColor accepts.
     */
    private static final String TOOLBAR_COLOR = "#FFFFFF";
    private static final String TOOLBAR_COLOR_AMAZON = "#232F3E";
    private static final String TOOLBAR_COLOR_FLIPKART = "#2874F0";
    private static final String TOOLBAR_COLOR_MYNTRA = "#ffffff";
    private static final String TOOLBAR_COLOR_SNAPDEAL = "#E40046";
    private static final String TOOLBAR_COLOR_GUD = "#DA2234";
    private static final String TOOLBAR_COLOR_UBER = "#000000";
    private static final String TOOLBAR_COLOR_BLACK = "#000000";
    private static final String TOOLBAR_COLOR_DOMINOS = "#195ca3";
    private static final String TOOLBAR_COLOR_BOOKMYSHOW = "#333545";
    private static final String TOOLBAR_COLOR_TATACLICQ = "#212121";
    private static final String TOOLBAR_COLOR_OYO = "#d92042";
    private static final String TOOLBAR_COLOR_HOPSCOTCH = "#ed54a4";
    private static final String TOOLBAR_COLOR_VOONIK = "#57008f";

    /**
     * Delay before openCustomChrome runs, so it executes after onCreate has returned rather than
     * inside it.
     */
    int delayMillis = 10;
    private String webUrl, webName;
    /**
     * True only when bindCustomTabsService's bind request was accepted; it gates both the Custom
     * Tab path and the unbind in onDestroy.
     */
    private boolean serviceBound = false;
    private ServiceConnection mConnection;

    /**
     * Fallback for every path that cannot launch a Custom Tab. It passes the same extra keys this
     * activity reads, then finishes so this screen does not stay on the back stack.
     */
    public void openWebViewActivity(String url, String title) {
        Intent intent = new Intent(CustomChromeActivity.this, WebVewActivity.class);
        intent.putExtra("page_title", title);
        intent.putExtra("page_link", url);
        startActivity(intent);
        finish();
    }

    /**
     * This callback, not the activity itself, is the one given to ServiceConnection in
     * bindCustomTabsService, so it is what updates mClient when the service connects or drops.
     */
    ServiceConnectionCallback serviceConnectionCallback = new ServiceConnectionCallback() {
        @Override
        public void onServiceConnected(CustomTabsClient client) {
            mClient = client;
        }

        @Override
        public void onServiceDisconnected() {
            mClient = null;
        }
    };

    /**
     * Returns null while no client is connected, and otherwise creates one session per client,
     * registering it with SessionHelper. If openCustomChrome runs before the connection arrives,
     * the builder is handed null.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chrome);

        this.activity = CustomChromeActivity.this;
        // Binding starts before the URL is read, so the connection has the posted delay in which
        // to arrive.
        bindCustomTabsService();
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("page_link");
        webName = intent.getStringExtra("page_title");

        // Store links skip the tab entirely and go to whatever app handles ACTION_VIEW for that
        // URI.
        if (webUrl.contains ("play.google.com") || webUrl.contains("market://details")) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl)));
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCustomChrome(webUrl, webName);
                }
            }, delayMillis);
        }
    }

    /**
     * Does nothing if a client is already present or no package is found; otherwise records in
     * serviceBound whether the bind request was accepted. It binds with the application context,
     * which onDestroy must match when unbinding.
     */
    private void bindCustomTabsService() {
        if (mClient != null) {
            return;
        }

        if (TextUtils.isEmpty(mPackageNameToBind)) {
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(getApplicationContext());
            if (mPackageNameToBind == null) {
                return;
            }
        }
        mConnection = new ServiceConnection(serviceConnectionCallback);
        serviceBound = CustomTabsClient.bindCustomTabsService(getApplicationContext(), mPackageNameToBind, mConnection);
    }

    @Override
    public void onDestroy() {
        // Unbinding a connection that was never bound throws, hence the serviceBound check.
        if (serviceBound) {
            getApplicationContext().unbindService(mConnection);
        }
        super.onDestroy();
    }

    /**
     * There are four routes to the WebView: the package is not installed, it is disabled, no bind
     * succeeded, or any exception occurs while building or launching, including
     * PackageManager.NameNotFoundException.
     */
    public void openCustomChrome(String url, String title) {
        boolean isPackageInstalledOrNotFirst = Utils.appInstalledOrNot(activity, "com.android.chrome");

        if (isPackageInstalledOrNotFirst) {
            try {
                PackageManager pm = activity.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo("com.android.chrome", 0);
                if (ai.enabled) {   // user may have turned off Chrome.  Here we can check if the pkg is still enabled
                    if (serviceBound) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                        String color = null;
                        // The title picks the color by exact, case-sensitive match, so several
                        // titles can share one constant and a title differing only in case gets
                        // the default. A null title throws here, and the catch below opens the
                        // WebView instead.
                        switch (title) {
                            case "Snapdeal":
                                color = TOOLBAR_COLOR_SNAPDEAL;
                                break;
                            case "Myntra":
                                color = TOOLBAR_COLOR_MYNTRA;
                                break;
                            case "Flipkart":
                                color = TOOLBAR_COLOR_FLIPKART;
                                break;
                            case "Amazon":
                                color = TOOLBAR_COLOR_AMAZON;
                                break;
                            case "Amazon Grocery":
                                color = TOOLBAR_COLOR_AMAZON;
                                break;
                            case "2Gud":
                                color = TOOLBAR_COLOR_GUD;
                                break;
                            case "Uber":
                                color = TOOLBAR_COLOR_UBER;
                                break;
                            case "Dominos Pizza":
                                color = TOOLBAR_COLOR_DOMINOS;
                                break;
                            case "BookMyShow":
                                color = TOOLBAR_COLOR_BOOKMYSHOW;
                                break;
                            case "TataCliq":
                                color = TOOLBAR_COLOR_TATACLICQ;
                                break;
                            case "OYO":
                                color = TOOLBAR_COLOR_OYO;
                                break;
                            case "Hopscotch":
                                color = TOOLBAR_COLOR_HOPSCOTCH;
                                break;
                            case "Oyo Rooms":
                                color = TOOLBAR_COLOR_OYO;
                                break;
                            case "Clovia":
                                color = TOOLBAR_COLOR_BLACK;
                                break;
                            case "Voonik":
                                color = TOOLBAR_COLOR_VOONIK;
                                break;
                            case "Shoppers Stop":
                                color = TOOLBAR_COLOR_BLACK;
                                break;
                            case "Limeroad":
                                color = TOOLBAR_COLOR_BLACK;
                                break;
                            default:
                                color = TOOLBAR_COLOR;
                                break;
                        }
                        builder.setToolbarColor(Color.parseColor(color)).setShowTitle(true);

                        // Start animations come from app resources and exit animations from the
                        // platform's slide pair.
                        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                        builder.setExitAnimations(activity, android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.back_icon);
                        builder.setCloseButtonIcon(backButton);
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The keep-alive extra must be added before launchUrl, which sends the
                        // intent as it stands.
                        CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
                        customTabsIntent.launchUrl(activity, Uri.parse(url));
                        // Finishing right after launch means backing out of the tab does not
                        // return to this activity.
                        finish();
                    } else {
                        openWebViewActivity(url, title);
                    }
                } else {
                    openWebViewActivity(url, title);
                }
            } catch (Exception e) {
                openWebViewActivity(url, title);
            }
        } else {
            openWebViewActivity(url, title);
        }
    }

    /**
     * Receives navigation events for the session made in getSession and only logs their codes as
     * warnings; the private constructor still lets the enclosing class create it.
     */
    public static class NavigationCallback extends CustomTabsCallback {
        private NavigationCallback() {
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }
}
