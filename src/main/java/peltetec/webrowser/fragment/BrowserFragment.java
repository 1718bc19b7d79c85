/*
 * Builds one browser tab from a home page and a WebView that share one layout and swap visibility;
 * showHome and showBrowser flip between them and record the choice in isHomeAvailable. The WebView
 * is made in the constructor, before any view exists, and onCreateView moves it into its
 * container. Loads asked for earlier are parked in startTitle and startLink and replayed there.
 * The WebViewClient keeps webviewUrl, webviewTitle, the tab's database row and the history
 * current, and a finished about:blank with toHide set brings the home page back.
 */
package peltetec.webrowser.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.material.tabs.TabLayout;

import peltetec.webrowser.Adapter.CustomMyListAdapter;
import peltetec.webrowser.Adapter.CustomSearchAdapter;
import peltetec.webrowser.Adapter.HistoryAdapter;
import peltetec.webrowser.Adapter.TabsPagerAdapter;
import peltetec.webrowser.Adapter.TopCatAdapter;
import peltetec.webrowser.CustomFile.ApiClient;
import peltetec.webrowser.CustomFile.MyCustomWebview;
import peltetec.webrowser.CustomFile.ScrollState;
import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Interface.ApiInterface;
import peltetec.webrowser.Interface.MyCustomWebviewScrollCallback;
import peltetec.webrowser.Model.CookiesResponceModel;
import peltetec.webrowser.Model.DynamicResults;
import peltetec.webrowser.Model.DynamicSuggetions;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.Model.HomeFixedModel;
import peltetec.webrowser.Model.HomeMainGridModels;
import peltetec.webrowser.Model.MyListModel;
import peltetec.webrowser.Model.MySearchPojo;
import peltetec.webrowser.Model.SearchResultModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.CustomChromeActivity;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.ManageLayoutActivity;
import peltetec.webrowser.activity.MySitesActivity;
import peltetec.webrowser.activity.QRScannerActivity;
import peltetec.webrowser.downloads.backgroundService.DownloadNotificationService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab: its home page (search box with suggestions, the server's site grids, top categories,
 * news and games) or its WebView with the search bar, the find bar and the page menu. MainActivity
 * shows, hides and drives the selected one through browserFrag.
 */
public class BrowserFragment extends Fragment implements MyCustomWebviewScrollCallback {

    /**
     * Static, so every tab uses one database handle. The constructor takes MainActivity's, and
     * onAttach creates one only when it is still null.
     */
    public static RecordsDatabase recordsDatabase;

    private static final String BROWSER_DATA = "https://api-data.example/BrowserData/";

    /** Host words whose requests are answered empty while "isAdsBlocked" is on. */
    private static final String[] AD_HOSTS = {"doubleclick", "googlesyndication", "googleadservices",
            "adservice", "adsystem", "adnxs", "taboola", "outbrain", "popads", "propellerads"};

    public MyCustomWebview mWebView;
    public View homeFragLayout, homeRootLayout, browserFragLayout, netConnectionLayout;
    public View searchBarLayout, searchbar, searchTextLayout;
    public EditText searchViewText, mFocusEditText, textSearchEditText;
    public ArrayList<String> suggestionWords = new ArrayList<>();
    public PopupWindow popupWindow;
    public ImageView showLayoutImg;
    public TextView runningText;
    /**
     * Both stay null on a fresh home page; they are set by the WebViewClient as pages load and
     * cleared when the tab returns home.
     */
    public String webviewTitle, webviewUrl;
    /**
     * isHomeAvailable mirrors which half is visible. toHide marks that the next about:blank to
     * finish should bring the home page back.
     */
    public boolean isHomeAvailable, toHide;
    /**
     * The last download request, kept so MainActivity can start it once the storage permission is
     * granted.
     */
    public String d_Url, d_UserAgent, d_Con_Dis, d_MimeType;
    public long d_Cont_Length;
    // The news tabs; MainActivity's first Back on the home page goes to the one shown.
    public ArrayList<WebFragment> callBackList = new ArrayList<>();
    /**
     * Index of the news page on screen, updated by the pager listener in setNewsTabs.
     */
    public int newsTabPos;

    private MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private ImageView homeEngineImg, engineImg;
    private GridLayout mainGridLayout, homeAppsGridLayout;
    private RecyclerView topCatRecyclerView;
    private CustomSearchAdapter searchAdapter;
    private HistoryAdapter historyAdapter;
    private final ArrayList<DynamicResults> keywords = new ArrayList<>();
    /**
     * What onCreateView loads first; empty or about:blank means the home page.
     */
    private String startLink = "";
    private String startTitle;
    private boolean isTemporaryTab;
    private int tempTabPosition;
    // The TAB row of this tab, found from the tab's place in myBar when the rows are read.
    private int tabIndex = -1;
    /**
     * Database id of that row, found once and then kept; stays -1 until the lookup succeeds.
     */
    private int tabRowId = -1;

    /**
     * Used when the framework re-creates the fragment. Such an instance gets mainActivity in
     * onAttach and its WebView in onCreateView.
     */
    public BrowserFragment() {
    }

    public BrowserFragment(String title, String url, MainActivity mainActivity) {
        this(url, mainActivity);
        this.startTitle = title;
        // A first try at the row id. If the row is not in tabsArrayList yet, onCreateView and
        // updateTabRow try again.
        findTabRowId();
    }

    public BrowserFragment(String link, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // null becomes empty, so onCreateView's length test sends it to the home page.
        this.startLink = link == null ? "" : link;
        if (MainActivity.myBar != null) {
            // MainActivity builds the fragment just before adding its tab at the end.
            tabIndex = MainActivity.myBar.getTabCount();
        }
        // Replaces the shared static handle with MainActivity's, so every tab writes through the
        // activity's database.
        recordsDatabase = mainActivity.recordsDatabase;
        // Made now, so MainActivity may pause or resume it before the view exists.
        createWebView(mainActivity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills mainActivity only when no constructor did, as after re-creation by the system.
        if (mainActivity == null && context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        if (recordsDatabase == null) {
            // The application context ties the database to the app rather than to this activity.
            recordsDatabase = new RecordsDatabase(context.getApplicationContext());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        homeFragLayout = view.findViewById(R.id.homeFragLayout);
        homeRootLayout = view.findViewById(R.id.homeRootLayout);
        netConnectionLayout = view.findViewById(R.id.netConnectionLayout);
        browserFragLayout = view.findViewById(R.id.browserFragLayout);
        searchBarLayout = view.findViewById(R.id.searchBarLayout);
        searchbar = view.findViewById(R.id.searchbar);
        searchTextLayout = view.findViewById(R.id.searchTextLayout);
        searchViewText = view.findViewById(R.id.searchViewText);
        mFocusEditText = view.findViewById(R.id.mFocusEditText);
        textSearchEditText = view.findViewById(R.id.textSearchEditText);
        showLayoutImg = view.findViewById(R.id.showLayoutImg);
        runningText = view.findViewById(R.id.runningText);
        homeEngineImg = view.findViewById(R.id.homeEngineImg);
        engineImg = view.findViewById(R.id.engineImg);

        // A re-created fragment has no WebView yet.
        if (mWebView == null) {
            createWebView(getActivity());
        }
        // The same WebView outlives view re-creation, so it is detached from its old parent first;
        // adding a view that still has a parent throws.
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        ((FrameLayout) view.findViewById(R.id.webViewContainer)).addView(mWebView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These listeners call popupWindow, which is built later in setSuggestions. This works
        // only because the listeners run on user input, after onCreateView returns.
        setSearchListeners();
        setFindListeners(view);
        setEngineIcon();

        view.findViewById(R.id.pageMenuBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageMenu(v);
            }
        });
        view.findViewById(R.id.qrScanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QRScannerActivity.class));
            }
        });
        showLayoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity != null) {
                    mainActivity.onFullScreenClicked();
                }
            }
        });

        // Shown once MainActivity has a running text to put in it.
        runningText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the ticker, so it takes no room until MainActivity has
                // something to show.
                runningText.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        if (mainActivity != null && mainActivity.runningText != null) {
            runningText.setText(mainActivity.runningText);
        }
        // A marquee TextView scrolls only while it is selected.
        runningText.setSelected(true);
        runningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity != null && mainActivity.runningLink != null) {
                    // Loads the ticker's link in this tab's own WebView, titled with the ticker
                    // text.
                    onWebViewLoad(mainActivity.runningText, mainActivity.runningLink);
                }
            }
        });

        mainGridLayout = view.findViewById(R.id.mainGridLayout);
        homeAppsGridLayout = view.findViewById(R.id.homeAppsGridLayout);
        topCatRecyclerView = view.findViewById(R.id.topCatRecyclerView);
        // Top categories are laid out three to a row.
        topCatRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        setHomeButtons(view);
        setSuggestions();
        setNewsTabs(view);
        // Checked so that re-creating the view does not add a second GamesFragment next to the one
        // the child fragment manager restored.
        if (getChildFragmentManager().findFragmentById(R.id.gamesContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.gamesContainer, new GamesFragment()).commit();
        }
        showHomeApps();
        try {
            setTopCategoryNameInAdapter(Utility.readTopCategoryName(getActivity()));
        } catch (IOException | ClassNotFoundException e) {
            // Not fetched yet: MainActivity fills the adapter when the reply comes.
        }
        // Only the tab MainActivity has selected makes this call, so new background tabs do not
        // repeat it.
        if (mainActivity != null && MainActivity.browserFrag == this) {
            mainActivity.getCountryName();
        }
        applySections(view);

        applySettings();
        applyFullScreen();
        // A second try at the row id, for tabs whose row was added after the constructor ran.
        findTabRowId();

        // Order of choice: a page this WebView already holds, as after view re-creation, is shown
        // again without reloading; then an empty or blank start link shows home; otherwise the
        // start link loads.
        if (webviewUrl != null) {
            showBrowser();
            searchViewText.setText(webviewUrl);
        } else if (startLink.length() == 0 || startLink.equals("about:blank")) {
            showHome();
        } else {
            onWebViewLoad(startTitle, startLink);
        }
        return view;
    }

    private void createWebView(Context context) {
        // Built with the context it is given, the activity when called from the constructor.
        // getPrefs later reads the preferences through this WebView's context.
        mWebView = new MyCustomWebview(context);
        mWebView.setScrollViewCallbacks(this);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With multiple windows on, window.open and target=_blank links go to onCreateWindow below
        // instead of loading in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // about:blank is the home-page marker, so it neither switches to the browser half
                // nor appears in the address box.
                if (url == null || url.equals("about:blank")) {
                    return;
                }
                webviewUrl = url;
                // A page started while home is showing, for example by a news link loaded into
                // this WebView, flips the tab to the browser half.
                if (homeFragLayout != null && homeFragLayout.getVisibility() == View.VISIBLE) {
                    showBrowser();
                }
                if (searchViewText != null) {
                    searchViewText.setText(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url == null) {
                    return;
                }
                if (url.equals("about:blank")) {
                    // Only a blank page reached through Back or Home turns into the home page.
                    // toHide is cleared so that a later blank does not.
                    if (toHide) {
                        toHide = false;
                        webviewTitle = null;
                        webviewUrl = null;
                        updateTabRow("", "");
                        showHome();
                    }
                    return;
                }
                String title = view.getTitle();
                // A page without a title is stored and shown under its address.
                if (title == null || title.length() == 0) {
                    title = url;
                }
                webviewTitle = title;
                webviewUrl = url;
                if (searchViewText != null) {
                    searchViewText.setText(url);
                }
                updateTabRow(title, url);
                // Incognito pages still update the tab row, but they are kept out of the history
                // table.
                if (recordsDatabase != null && !getPrefs().getBoolean("isIncognito", false)) {
                    recordsDatabase.insertData(title, url, "HISTORY");
                }
                // Only the selected tab updates MainActivity's shared bottom buttons.
                if (MainActivity.browserFrag == BrowserFragment.this) {
                    setBottomRowImage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // Web, about and file schemes stay in the WebView. Any other scheme, such as tel:
                // or mailto:, is handed to the system, and returning true stops the WebView from
                // loading it.
                if (scheme == null || scheme.equals("http") || scheme.equals("https")
                        || scheme.equals("about") || scheme.equals("file")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException | IllegalStateException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the page itself are reported, not failures of its images or
                // scripts.
                if (request.isForMainFrame()) {
                    reportPageError(request.getUrl().toString(), String.valueOf(error.getDescription()));
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A matching request gets an empty text/plain body in place of the network reply,
                // and the page sees an empty resource.
                if (getPrefs().getBoolean("isAdsBlocked", false) && isAdHost(request.getUrl().getHost())) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
                // The link under the touch becomes a temporary tab. Returning false means the
                // WebView's own new-window message is never used.
                WebView.HitTestResult result = view.getHitTestResult();
                String link = result == null ? null : result.getExtra();
                if (link == null || mainActivity == null) {
                    return false;
                }
                mainActivity.onAddTempTab(link, true, true);
                return false;
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Stored first, even when mainActivity is missing, so the request can be taken up
                // again after the permission dialog.
                d_Url = url;
                d_UserAgent = userAgent;
                d_Con_Dis = contentDisposition;
                d_MimeType = mimetype;
                d_Cont_Length = contentLength;
                if (mainActivity == null) {
                    return;
                }
                if (mainActivity.isReadWriteStorageAllowed()) {
                    startDownloading(url, userAgent, contentDisposition, mimetype, contentLength);
                } else {
                    // MainActivity goes on with the d_* fields once the permission is granted.
                    mainActivity.requestPermission(true, false);
                }
            }
        });
    }

    private SharedPreferences getPrefs() {
        if (sharedPreferences == null) {
            // Looked up lazily through the WebView's context, which exists from the constructor
            // on, so it works before onAttach.
            sharedPreferences = mWebView.getContext().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static boolean isAdHost(String host) {
        if (host == null) {
            return false;
        }
        // A host matches when it starts with ads. or contains .ads. as a label. After that, any
        // host that contains one of the words anywhere matches, for instance a doubleclick host.
        if (host.startsWith("ads.") || host.contains(".ads.")) {
            return true;
        }
        for (String word : AD_HOSTS) {
            if (host.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The stored settings: JavaScript and cookies are stored inverted (true means off). */
    private void applySettings() {
        SharedPreferences prefs = getPrefs();
        WebSettings settings = mWebView.getSettings();
        // Inverted, so the unset default, false, leaves JavaScript on.
        settings.setJavaScriptEnabled(!prefs.getBoolean("isjavascript", false));
        boolean cookies = !prefs.getBoolean("isCookies", false);
        CookieManager.getInstance().setAcceptCookie(cookies);
        // Third-party cookies follow the same switch, for this WebView only. The first-party
        // setting is process-wide through CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, cookies);
        int fontSize = prefs.getInt("webviewFontSize", 0);
        // 0 means the size was never set; 100 percent is the normal text size.
        settings.setTextZoom(fontSize > 0 ? fontSize : 100);
        // null restores the WebView's own default user agent when desktop mode is off.
        settings.setUserAgentString(prefs.getBoolean("isDesktopMode", false) ? MainActivity.newUserAgent : null);
        // Incognito loads bypass the cache.
        settings.setCacheMode(prefs.getBoolean("isIncognito", false) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        // Force-dark is set only where the WebView supports it; elsewhere the reader-mode switch
        // has no effect on the page.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, prefs.getBoolean("isReaderMode", false)
                    ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    private void applyFullScreen() {
        // Full screen swaps the search bar for the small image that leaves full screen.
        boolean fullScreen = getPrefs().getBoolean("isFullScreen", false);
        searchBarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        showLayoutImg.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    private void showHome() {
        isHomeAvailable = true;
        // Before the view exists only the flag changes; onCreateView draws the matching half
        // later.
        if (homeFragLayout == null) {
            return;
        }
        homeFragLayout.setVisibility(View.VISIBLE);
        homeRootLayout.setVisibility(View.VISIBLE);
        netConnectionLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.GONE);
        // The home search box is emptied each time home shows.
        mFocusEditText.setText("");
        // Only the selected tab touches MainActivity's bottom bar; a background tab returning home
        // leaves it alone.
        if (MainActivity.browserFrag == this && mainActivity != null) {
            mainActivity.lowerLayout.setVisibility(View.VISIBLE);
            setBottomRowImage();
        }
    }

    private void showBrowser() {
        isHomeAvailable = false;
        if (homeFragLayout == null) {
            return;
        }
        homeFragLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.VISIBLE);
        if (MainActivity.browserFrag == this && mainActivity != null) {
            // showBrowser only hides the bottom bar, in full screen; showHome and onTabChange are
            // what show it again.
            if (getPrefs().getBoolean("isFullScreen", false)) {
                mainActivity.lowerLayout.setVisibility(View.GONE);
            }
            setBottomRowImage();
        }
    }

    private void findTabRowId() {
        // Resolves only once, and only when tabIndex lies inside MainActivity's tab list. For
        // example, index 3 needs at least four rows.
        if (tabRowId < 0 && mainActivity != null && tabIndex >= 0 && tabIndex < mainActivity.tabsArrayList.size()) {
            tabRowId = mainActivity.tabsArrayList.get(tabIndex).getId();
        }
    }

    private void updateTabRow(String title, String url) {
        findTabRowId();
        if (recordsDatabase != null) {
            // Falls back to MainActivity.updatedTabPos when the row id is still unknown.
            recordsDatabase.updateTable(title, url, tabRowId >= 0 ? tabRowId : MainActivity.updatedTabPos);
        }
    }

    private void setSearchListeners() {
        TextView.OnEditorActionListener onGo = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter arrives as a key event, possibly with no IME action. It is acted
                // on only on key down, so one press submits once.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    if (!enter || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSearchSubmit((EditText) v);
                    }
                    // Consumed in either case, so the Enter up event is not handled again
                    // elsewhere.
                    return true;
                }
                return false;
            }
        };
        mFocusEditText.setOnEditorActionListener(onGo);
        searchViewText.setOnEditorActionListener(onGo);

        View.OnClickListener onEngine = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEngineMenu(v);
            }
        };
        // Both engine icons, on the home page and in the bar, open the same engine menu.
        homeEngineImg.setOnClickListener(onEngine);
        engineImg.setOnClickListener(onEngine);
    }

    private void onSearchSubmit(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        hideSoftInput(editText);
        editText.clearFocus();
        // Closed before loading so the suggestion list does not cover the page.
        popupWindow.dismiss();
        // Only the home box checks the connection. When offline, it shows the no-connection layout
        // instead of loading.
        if (editText == mFocusEditText && !Utility.checkInternetConnection(getActivity())) {
            homeRootLayout.setVisibility(View.GONE);
            netConnectionLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The typed text serves as the title until the page reports its own.
        onWebViewLoad(text, toAddress(text));
    }

    /** An address (a dot and no space, or a scheme) gets http:// when it has none; other words go to the engine. */
    private String toAddress(String text) {
        // Text with a scheme passes through unchanged, as about:blank does.
        if (!text.contains(" ") && (text.contains("://") || text.startsWith("about:"))) {
            return text;
        }
        if (!text.contains(" ") && text.contains(".")) {
            return "http://" + text;
        }
        // Anything else, for example the two words red shoes, is encoded with Uri.encode, which
        // turns the space into %20, and appended to the chosen engine's query prefix.
        return StaticArrays.search_source_url[getEngine()] + Uri.encode(text);
    }

    private int getEngine() {
        // An index into StaticArrays' parallel search_source arrays; 0 when no engine was chosen.
        return getPrefs().getInt("searchEngine", 0);
    }

    private void setEngineIcon() {
        homeEngineImg.setImageResource(StaticArrays.search_source_icon[getEngine()]);
        engineImg.setImageResource(StaticArrays.search_source_icon[getEngine()]);
    }

    private void showEngineMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < StaticArrays.search_source_url.length; i++) {
            String host = Uri.parse(StaticArrays.search_source_url[i]).getHost();
            popupMenu.getMenu().add(Menu.NONE, i, i, host.startsWith("www.") ? host.substring(4) : host);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getPrefs().edit().putInt("searchEngine", item.getItemId()).apply();
                // Both icons refresh at once, and the next search uses the new engine.
                setEngineIcon();
                return true;
            }
        });
        popupMenu.show();
    }

    private void showPageMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenu().add(Menu.NONE, 0, 0, R.string.page_add_bookmark);
        popupMenu.getMenu().add(Menu.NONE, 1, 1, R.string.page_find);
        popupMenu.getMenu().add(Menu.NONE, 2, 2, R.string.page_add_shortcut);
        popupMenu.getMenu().add(Menu.NONE, 3, 3, R.string.page_share);
        popupMenu.getMenu().add(Menu.NONE, 4, 4, R.string.page_add_favourite);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mainActivity == null) {
                    return false;
                }
                // Ids 0 to 4 follow the order the items were added above. Id 3 falls to the
                // default and shares the page.
                switch (item.getItemId()) {
                    case 0:
                        mainActivity.onAddToBookmarkClicked();
                        break;
                    case 1:
                        mainActivity.findTextInWebView();
                        break;
                    case 2:
                        mainActivity.createShortCut();
                        break;
                    case 4:
                        addToFavourites();
                        break;
                    default:
                        sharePage();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void sharePage() {
        // Nothing to share while no page has loaded.
        if (webviewUrl == null) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        if (webviewTitle != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, webviewTitle);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, webviewUrl);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    private void setFindListeners(View view) {
        textSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit restarts the highlight search for the whole current text.
                mWebView.findAllAsync(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action jumps to the next match, and the action is consumed.
                mWebView.findNext(true);
                return true;
            }
        });
        view.findViewById(R.id.findNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.findNext(true);
            }
        });
        view.findViewById(R.id.findPreviousBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false searches backwards through the matches.
                mWebView.findNext(false);
            }
        });
        view.findViewById(R.id.findCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFindBar();
            }
        });
    }

    private void closeFindBar() {
        // Clears the highlights and the query, then swaps the find bar back for the search bar.
        mWebView.clearMatches();
        textSearchEditText.setText("");
        hideSoftInput(textSearchEditText);
        searchTextLayout.setVisibility(View.GONE);
        searchbar.setVisibility(View.VISIBLE);
    }

    public void showSoftInput(EditText editText) {
        // Focus comes first, because the keyboard attaches to the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onWebViewLoad(String title, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (homeFragLayout == null) {
            // Before the view exists: onCreateView loads it.
            startTitle = title;
            startLink = url;
            return;
        }
        // The given title is kept until onPageFinished replaces it with the page's own title.
        webviewTitle = title;
        showBrowser();
        searchViewText.setText(url);
        // A paused WebView is resumed before loading, so the new page runs normally.
        mWebView.onResume();
        mWebView.loadUrl(url);
    }

    public void loadPreferenceString(String title, String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        // Preference text goes through the same address rules as typed text.
        onWebViewLoad(title, toAddress(url.trim()));
    }

    public void onBackPressed() {
        // Back works in this order: close the find bar, then step back in WebView history, then
        // leave a temporary tab, and finally blank the page to return home.
        if (searchTextLayout != null && searchTextLayout.getVisibility() == View.VISIBLE) {
            closeFindBar();
        } else if (mWebView.canGoBack()) {
            // Going back onto the about:blank of an earlier Home shows the home page again.
            int index = mWebView.copyBackForwardList().getCurrentIndex();
            // For example, with history [about:blank, page A] at index 1, going back lands on the
            // blank page, so toHide lets onPageFinished show the home page.
            toHide = index > 0 && "about:blank".equals(mWebView.copyBackForwardList().getItemAtIndex(index - 1).getUrl());
            mWebView.goBack();
        } else if (isTemporaryTab && mainActivity != null) {
            mainActivity.onBrowserGoBack();
        } else {
            // Home is reached by loading about:blank; onPageFinished sees toHide and swaps in the
            // home page.
            mWebView.loadUrl("about:blank");
            toHide = true;
        }
    }

    public void onTabChange() {
        mWebView.onResume();
        // Before onCreateView only the WebView exists, so nothing else can be refreshed.
        if (searchViewText == null) {
            return;
        }
        if (webviewUrl != null) {
            searchViewText.setText(webviewUrl);
        }
        if (mainActivity != null && mainActivity.runningText != null) {
            runningText.setText(mainActivity.runningText);
        }
        // Settings may have changed while another tab was shown, so they are reapplied on every
        // switch.
        applySettings();
        applyFullScreen();
        setEngineIcon();
        if (mainActivity != null) {
            boolean fullScreen = getPrefs().getBoolean("isFullScreen", false);
            // The bottom bar hides only for a page in full screen; the home page always shows it.
            mainActivity.lowerLayout.setVisibility(fullScreen && !isHomeAvailable ? View.GONE : View.VISIBLE);
        }
    }

    /** MainActivity's back, forward and home buttons: each shows its "on" image when it would do something. */
    public void setBottomRowImage() {
        if (mainActivity == null) {
            return;
        }
        // On the home page, back and home do nothing, so they show their off images; forward also
        // needs forward history.
        boolean back = !isHomeAvailable;
        boolean forward = !isHomeAvailable && mWebView.canGoForward();
        boolean home = !isHomeAvailable;
        mainActivity.goBackOn.setVisibility(back ? View.VISIBLE : View.GONE);
        mainActivity.goBackOff.setVisibility(back ? View.GONE : View.VISIBLE);
        mainActivity.goForwardOn.setVisibility(forward ? View.VISIBLE : View.GONE);
        mainActivity.goForwardOff.setVisibility(forward ? View.GONE : View.VISIBLE);
        mainActivity.homeOn.setVisibility(home ? View.VISIBLE : View.GONE);
        mainActivity.homeOff.setVisibility(home ? View.GONE : View.VISIBLE);
    }

    public void setTemporaryTab(boolean isTemporary) {
        isTemporaryTab = isTemporary;
    }

    public void seTempTabPosition(int position) {
        tempTabPosition = position;
    }

    public void onAddBookmarks(String title, String url) {
        recordsDatabase.insertData(title, url, "BOOKMARK");
    }

    public void startDownloading(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Context context = mWebView.getContext();
        // The name is guessed from the Content-Disposition header, then the URL, then the MIME
        // type.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        Intent intent = new Intent(context, DownloadNotificationService.class);
        // The action and extra keys must match what DownloadNotificationService reads.
        intent.setAction("download information");
        intent.putExtra("download url", url);
        intent.putExtra("download filename", fileName);
        intent.putExtra("download userAgent", userAgent);
        intent.putExtra("download contentDispo", contentDisposition);
        intent.putExtra("download mimetype", mimeType);
        intent.putExtra("download contentLength", contentLength);
        context.startService(intent);
        // The toast only confirms that the request was handed to the service, not that the
        // download began.
        Toast.makeText(context, context.getString(R.string.download_started, fileName), Toast.LENGTH_SHORT).show();
    }

    /** Pins a launcher shortcut that reopens the page in a new tab through "page_link". */
    public void addShortCut() {
        if (webviewUrl == null) {
            return;
        }
        Context context = mWebView.getContext();
        // On launchers that cannot pin shortcuts, a message is shown and nothing is built.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Toast.makeText(context, R.string.shortcut_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("page_link", webviewUrl);
        Bitmap favicon = mWebView.getFavicon();
        String label = webviewTitle != null && webviewTitle.length() > 0 ? webviewTitle : webviewUrl;
        // The URL is the shortcut's id, so pinning the same page again refers to the same
        // shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, webviewUrl)
                .setShortLabel(label)
                .setIcon(favicon != null ? IconCompat.createWithBitmap(favicon)
                        : IconCompat.createWithResource(context, R.drawable.browser_shortcut))
                .setIntent(intent)
                .build();
        // true only means the request reached the launcher, not that the user accepted the pin.
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            Toast.makeText(context, R.string.shortcut_added, Toast.LENGTH_SHORT).show();
        }
    }

    private ApiInterface api() {
        // A fresh service proxy for the data server is built on each call.
        return ApiClient.getBaseUrl(BROWSER_DATA).create(ApiInterface.class);
    }

    /**
     * Shared by the general and the per-country grid requests. A failure or an empty reply leaves
     * the grid as it was.
     */
    private final Callback<HomeMainGridModels> mainGridCallback = new Callback<HomeMainGridModels>() {
        @Override
        public void onResponse(Call<HomeMainGridModels> call, Response<HomeMainGridModels> response) {
            if (response.body() != null && response.body().getResult() != null) {
                // The reply's items are copied into a new list that showSites can index.
                showSites(mainGridLayout, new ArrayList<HomeFixedModel.HomeFixAppResult>(response.body().getResult()));
            }
        }

        @Override
        public void onFailure(Call<HomeMainGridModels> call, Throwable t) {
        }
    };

    public void getMainGridDynamicData() {
        // Offline, no request is made and the grid keeps its current cells.
        if (Utility.checkInternetConnection(getActivity())) {
            api().getMainGridData().enqueue(mainGridCallback);
        }
    }

    public void getCountryViseMainData(String country) {
        if (Utility.checkInternetConnection(getActivity())) {
            api().getCountryViseData(country).enqueue(mainGridCallback);
        }
    }

    /** The home apps MainActivity keeps in a file; it calls this again once a new list is kept. */
    public void showHomeApps() {
        if (homeAppsGridLayout == null || getActivity() == null) {
            return;
        }
        try {
            showSites(homeAppsGridLayout, Utility.readHomeAppsResults(getActivity()));
        } catch (IOException | ClassNotFoundException e) {
            // Not fetched yet.
        }
    }

    public void setTopCategoryNameInAdapter(ArrayList<GetTopCatName.TopCategoryName> topCategoryNames) {
        // Skipped before the view exists, after detach, or when no names are given.
        if (topCatRecyclerView == null || getActivity() == null || topCategoryNames == null) {
            return;
        }
        topCatRecyclerView.setAdapter(new TopCatAdapter(getActivity(), topCategoryNames));
    }

    /** The sites as cells of the home grid adapter, laid out in the grid; a tap opens the site. */
    private void showSites(GridLayout grid, final ArrayList<HomeFixedModel.HomeFixAppResult> sites) {
        if (grid == null || getActivity() == null) {
            return;
        }
        // Cleared first, so a second reply replaces the cells instead of adding to them.
        grid.removeAllViews();
        CustomMyListAdapter adapter = new CustomMyListAdapter(getActivity(), sites);
        // Cells are taken from the adapter one by one and placed straight into the GridLayout; the
        // adapter itself is never attached to a view.
        for (int i = 0; i < adapter.getCount(); i++) {
            final HomeFixedModel.HomeFixAppResult site = sites.get(i);
            View cell = adapter.getView(i, null, grid);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSite(site.getName(), site.getLink());
                }
            });
            // Column weight 1 with width 0 splits each row's width equally among its cells.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(cell, params);
        }
    }

    private void openSite(String name, String link) {
        // Home sites open in CustomChromeActivity, not in this tab's WebView.
        Intent intent = new Intent(getActivity(), CustomChromeActivity.class);
        intent.putExtra("page_link", link);
        intent.putExtra("page_title", name);
        startActivity(intent);
    }

    private void setHomeButtons(View view) {
        view.findViewById(R.id.favouritesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySitesActivity.class));
            }
        });
        view.findViewById(R.id.manageLayoutBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ManageLayoutActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so changes made in ManageLayoutActivity show on return.
        applySections(getView());
    }

    /** ManageLayoutActivity's switches: a checked one hides its section. */
    private void applySections(View view) {
        if (view == null) {
            return;
        }
        showSection(view, R.id.topNewsLayout, "isTopNewsChecked");
        showSection(view, R.id.topAppsLayout, "isTopAppsChecked");
        // The home apps grid follows the "isTopVideoChecked" switch.
        showSection(view, R.id.homeAppsLayout, "isTopVideoChecked");
        showSection(view, R.id.gamesLayout, "isGamesChecked");
        showSection(view, R.id.shoppingLayout, "isShoppingChecked");
    }

    private void showSection(View view, int id, String key) {
        view.findViewById(id).setVisibility(getPrefs().getBoolean(key, false) ? View.GONE : View.VISIBLE);
    }

    private void setNewsTabs(View view) {
        // Built only once, so a re-created view reuses the same news fragments and MainActivity's
        // Back can still reach them.
        if (callBackList.isEmpty()) {
            for (String name : StaticArrays.news_tab) {
                callBackList.add(new WebFragment(name, this));
            }
        }
        ViewPager newsViewPager = view.findViewById(R.id.newsViewPager);
        newsViewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), callBackList));
        ((TabLayout) view.findViewById(R.id.newsTabLayout)).setupWithViewPager(newsViewPager);
        newsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                newsTabPos = position;
            }
        });
    }

    /** Suggestions in popupWindow while a search box is typed in: words (suggestionWords) and history titles. */
    private void setSuggestions() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.search_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED keeps the keyboard usable while the popup shows.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);
        ListView searchListView = popupView.findViewById(R.id.searchListView);
        searchAdapter = new CustomSearchAdapter(getActivity(), this, suggestionWords);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The visible half decides which box receives the chosen word before it is
                // submitted.
                EditText box = homeFragLayout.getVisibility() == View.VISIBLE ? mFocusEditText : searchViewText;
                box.setText(suggestionWords.get(position));
                onSearchSubmit(box);
            }
        });
        ListView historyListView = popupView.findViewById(R.id.historyListView);
        // The adapter reads MainActivity.historyLists, which showSuggestions refills on every
        // edit.
        historyAdapter = new HistoryAdapter(getActivity(), MainActivity.historyLists, this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryModel history = MainActivity.historyLists.get(position);
                popupWindow.dismiss();
                hideSoftInput(parent);
                onWebViewLoad(history.getTitle(), history.getUrl());
            }
        });
        mFocusEditText.addTextChangedListener(suggestionWatcher(mFocusEditText));
        searchViewText.addTextChangedListener(suggestionWatcher(searchViewText));
        if (Utility.checkInternetConnection(getActivity())) {
            // Keywords are fetched once per view. Until they arrive, only history and the search
            // server supply suggestions.
            api().getDynaminResults().enqueue(new Callback<DynamicSuggetions>() {
                @Override
                public void onResponse(Call<DynamicSuggetions> call, Response<DynamicSuggetions> response) {
                    if (response.body() != null && response.body().getResult() != null) {
                        keywords.addAll(response.body().getResult());
                    }
                }

                @Override
                public void onFailure(Call<DynamicSuggetions> call, Throwable t) {
                }
            });
        }
    }

    private TextWatcher suggestionWatcher(final EditText box) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the focused box suggests. Setting a box's text without focus, as the
                // WebViewClient does with each address, opens no popup.
                if (box.hasFocus()) {
                    showSuggestions(box, s.toString().trim());
                }
            }
        };
    }

    /** The server's keywords and the history titles that match at once, then the search server's words. */
    private void showSuggestions(final EditText box, final String text) {
        // Both lists are cleared on every change, so clearing the box empties and closes the
        // popup.
        suggestionWords.clear();
        MainActivity.historyLists.clear();
        if (text.length() > 0) {
            String lower = text.toLowerCase();
            for (DynamicResults keyword : keywords) {
                // Keywords match by prefix, ignoring case: we matches Weather. History titles
                // below match anywhere in the title.
                if (keyword.getKeyword() != null && keyword.getKeyword().toLowerCase().startsWith(lower)) {
                    suggestionWords.add(keyword.getKeyword());
                }
            }
            // Columns are read by position: 0 id, 1 title, 2 URL. The cursor is closed by
            // try-with-resources.
            try (Cursor cursor = recordsDatabase.getAllData("HISTORY")) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(1);
                    if (title != null && title.toLowerCase().contains(lower)) {
                        // Inserted at the front, so rows read later appear first.
                        MainActivity.historyLists.add(0, new HistoryModel(title, cursor.getString(2), cursor.getInt(0)));
                    }
                }
            }
            if (Utility.checkInternetConnection(getActivity())) {
                api().getSearchResult("json", 5, text).enqueue(new Callback<MySearchPojo>() {
                    @Override
                    public void onResponse(Call<MySearchPojo> call, Response<MySearchPojo> response) {
                        // A reply for text no longer in the box is dropped, so a slow reply does
                        // not overwrite newer suggestions.
                        if (!box.getText().toString().trim().equals(text) || response.body() == null
                                || response.body().getGossip() == null || response.body().getGossip().getResults() == null) {
                            return;
                        }
                        for (SearchResultModel result : response.body().getGossip().getResults()) {
                            // Words already listed from the keywords are not added twice.
                            if (!suggestionWords.contains(result.getKey())) {
                                suggestionWords.add(result.getKey());
                            }
                        }
                        refreshSuggestions(box);
                    }

                    @Override
                    public void onFailure(Call<MySearchPojo> call, Throwable t) {
                    }
                });
            }
        }
        // Runs at once with the local matches; the server's words are added later through the
        // callback.
        refreshSuggestions(box);
    }

    private void refreshSuggestions(EditText box) {
        searchAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        // Empty lists close the popup, and it opens only under a box that is on screen.
        if (suggestionWords.isEmpty() && MainActivity.historyLists.isEmpty()) {
            popupWindow.dismiss();
        } else if (!popupWindow.isShowing() && box.isShown()) {
            // Anchored under the box's parent, so it drops below the whole bar.
            popupWindow.showAsDropDown((View) box.getParent());
        }
    }

    private void addToFavourites() {
        if (webviewUrl == null) {
            return;
        }
        Context context = mWebView.getContext();
        ArrayList<MyListModel> favourites = new ArrayList<>();
        try {
            // A missing file leaves the list empty, so the first favourite starts a new one.
            favourites = Utility.readMyListData(context);
        } catch (IOException | ClassNotFoundException e) {
            // None saved yet.
        }
        // Appended to the end, with the address standing in for a missing title.
        favourites.add(new MyListModel(webviewTitle != null ? webviewTitle : webviewUrl, webviewUrl));
        try {
            Utility.saveMyListData(context, favourites);
            Toast.makeText(context, R.string.favourite_added, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tells the server about a page that failed to load. */
    private void reportPageError(String url, String error) {
        Context context = mWebView.getContext();
        // Sent along with the error text: the device's ANDROID_ID, its model and its OS release.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The reply is ignored, whether it succeeds or fails.
        api().addCookies(url, deviceId, Build.MODEL, error, Build.VERSION.RELEASE).enqueue(new Callback<CookiesResponceModel>() {
            @Override
            public void onResponse(Call<CookiesResponceModel> call, Response<CookiesResponceModel> response) {
            }

            @Override
            public void onFailure(Call<CookiesResponceModel> call, Throwable t) {
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /** Scrolling the page up hides the search bar, scrolling down shows it, except in full screen or while finding. */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Nothing changes before the view exists, in full screen, or while the find bar is open.
        if (searchBarLayout == null || getPrefs().getBoolean("isFullScreen", false)
                || searchTextLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // ScrollState values other than UP and DOWN leave the bar as it is.
        if (scrollState == ScrollState.UP) {
            searchBarLayout.setVisibility(View.GONE);
        } else if (scrollState == ScrollState.DOWN) {
            searchBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
