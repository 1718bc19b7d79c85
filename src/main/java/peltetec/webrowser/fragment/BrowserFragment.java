package peltetec.webrowser.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import peltetec.webrowser.CustomFile.MyCustomWebview;
import peltetec.webrowser.CustomFile.ScrollState;
import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Interface.CallBackListner;
import peltetec.webrowser.Interface.MyCustomWebviewScrollCallback;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.RSSNewsData;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.QRScannerActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab: its home page (a search box for now) or its WebView with the search bar, the find bar
 * and the page menu. MainActivity shows, hides and drives the selected one through browserFrag.
 */
public class BrowserFragment extends Fragment implements MyCustomWebviewScrollCallback {

    public static RecordsDatabase recordsDatabase;

    /** Host words whose requests are answered empty while "isAdsBlocked" is on. */
    private static final String[] AD_HOSTS = {"doubleclick", "googlesyndication", "googleadservices",
            "adservice", "adsystem", "adnxs", "taboola", "outbrain", "popads", "propellerads"};

    public MyCustomWebview mWebView;
    public View homeFragLayout, homeRootLayout, browserFragLayout, netConnectionLayout;
    public View searchBarLayout, searchbar, searchTextLayout;
    public EditText searchViewText, mFocusEditText, textSearchEditText;
    public ArrayList<String> arrayList = new ArrayList<>();
    public PopupWindow popupWindow;
    public ImageView showLayoutImg;
    public TextView runningText;
    public String webviewTitle, webviewUrl;
    public boolean isHomeAvailable, toHide;
    public String d_Url, d_UserAgent, d_Con_Dis, d_MimeType;
    public long d_Cont_Length;
    public List<CallBackListner> callBackList = new ArrayList<>();
    public int newsTabPos;

    private MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private ImageView homeEngineImg, engineImg;
    private String startLink = "";
    private String startTitle;
    private boolean isTemporaryTab;
    private int tempTabPosition;
    // The TAB row of this tab, found from the tab's place in myBar when the rows are read.
    private int tabIndex = -1;
    private int tabRowId = -1;

    public BrowserFragment() {
    }

    public BrowserFragment(String title, String url, MainActivity mainActivity) {
        this(url, mainActivity);
        this.startTitle = title;
        findTabRowId();
    }

    public BrowserFragment(String link, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.startLink = link == null ? "" : link;
        if (MainActivity.myBar != null) {
            // MainActivity builds the fragment just before adding its tab at the end.
            tabIndex = MainActivity.myBar.getTabCount();
        }
        if (mainActivity.recordsDatabase != null) {
            recordsDatabase = mainActivity.recordsDatabase;
        }
        // Made now, so MainActivity may pause or resume it before the view exists.
        createWebView(mainActivity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mainActivity == null && context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        if (recordsDatabase == null) {
            recordsDatabase = new RecordsDatabase(context.getApplicationContext());
        }
        sharedPreferences = context.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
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

        if (mWebView == null) {
            createWebView(getActivity());
        }
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        ((FrameLayout) view.findViewById(R.id.webViewContainer)).addView(mWebView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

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
                runningText.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        if (mainActivity != null && mainActivity.runningText != null) {
            runningText.setText(mainActivity.runningText);
        }
        runningText.setSelected(true);
        runningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity != null && mainActivity.runningLink != null) {
                    onWebViewLoad(mainActivity.runningText, mainActivity.runningLink);
                }
            }
        });

        // The home page's only list for now: the first Back on it lands here, the next one exits.
        if (callBackList.isEmpty()) {
            callBackList.add(new CallBackListner() {
                @Override
                public void onTaskComplete(ArrayList<RSSNewsData> rssNewsModel, int responsefrom, int rssid) {
                }

                @Override
                public void onRefreshNews(String gdpr) {
                }

                @Override
                public void onBackClick() {
                    hideSoftInput(mFocusEditText);
                    mFocusEditText.clearFocus();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.press_back_again, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        applySettings();
        applyFullScreen();
        findTabRowId();

        if (webviewUrl != null) {
            showBrowser();
            searchViewText.setText(webviewUrl);
        } else if (startLink.length() == 0 || startLink.equals("about:blank")) {
            showHome();
        } else {
            onWebViewLoad(startTitle, startLink);
        }
        if (MainActivity.browserFrag == this) {
            setBottomRowImage();
        }
        return view;
    }

    private void createWebView(Context context) {
        mWebView = new MyCustomWebview(context);
        mWebView.setScrollViewCallbacks(this);
        mWebView.getSettings().setDomStorageEnabled(true);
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
                if (url == null || url.equals("about:blank")) {
                    return;
                }
                webviewUrl = url;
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
                if (title == null || title.length() == 0) {
                    title = url;
                }
                webviewTitle = title;
                webviewUrl = url;
                if (searchViewText != null) {
                    searchViewText.setText(url);
                }
                updateTabRow(title, url);
                if (recordsDatabase != null && !getPrefs().getBoolean("isIncognito", false)) {
                    recordsDatabase.insertData(title, url, "HISTORY");
                }
                if (MainActivity.browserFrag == BrowserFragment.this) {
                    setBottomRowImage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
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
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (getPrefs().getBoolean("isAdsBlocked", false) && isAdHost(request.getUrl().getHost())) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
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
            sharedPreferences = mWebView.getContext().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static boolean isAdHost(String host) {
        if (host == null) {
            return false;
        }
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
        settings.setJavaScriptEnabled(!prefs.getBoolean("isjavascript", false));
        boolean cookies = !prefs.getBoolean("isCookies", false);
        CookieManager.getInstance().setAcceptCookie(cookies);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, cookies);
        int fontSize = prefs.getInt("webviewFontSize", 0);
        settings.setTextZoom(fontSize > 0 ? fontSize : 100);
        settings.setUserAgentString(prefs.getBoolean("isDesktopMode", false) ? MainActivity.newUserAgent : null);
        settings.setCacheMode(prefs.getBoolean("isIncognito", false) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, prefs.getBoolean("isReaderMode", false)
                    ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    private void applyFullScreen() {
        boolean fullScreen = getPrefs().getBoolean("isFullScreen", false);
        searchBarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        showLayoutImg.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    private void showHome() {
        isHomeAvailable = true;
        if (homeFragLayout == null) {
            return;
        }
        homeFragLayout.setVisibility(View.VISIBLE);
        homeRootLayout.setVisibility(View.VISIBLE);
        netConnectionLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.GONE);
        mFocusEditText.setText("");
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
            if (getPrefs().getBoolean("isFullScreen", false)) {
                mainActivity.lowerLayout.setVisibility(View.GONE);
            }
            setBottomRowImage();
        }
    }

    private void findTabRowId() {
        if (tabRowId < 0 && mainActivity != null && tabIndex >= 0 && tabIndex < mainActivity.tabsArrayList.size()) {
            tabRowId = mainActivity.tabsArrayList.get(tabIndex).getId();
        }
    }

    private void updateTabRow(String title, String url) {
        findTabRowId();
        if (recordsDatabase != null) {
            recordsDatabase.updateTable(title, url, tabRowId >= 0 ? tabRowId : MainActivity.updatedTabPos);
        }
    }

    private void setSearchListeners() {
        TextView.OnEditorActionListener onGo = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    if (!enter || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSearchSubmit((EditText) v);
                    }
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
        if (editText == mFocusEditText && !Utility.checkInternetConnection(getActivity())) {
            homeRootLayout.setVisibility(View.GONE);
            netConnectionLayout.setVisibility(View.VISIBLE);
            return;
        }
        onWebViewLoad(text, toAddress(text));
    }

    /** An address (a dot and no space, or a scheme) gets http:// when it has none; other words go to the engine. */
    private String toAddress(String text) {
        if (!text.contains(" ") && (text.contains("://") || text.startsWith("about:"))) {
            return text;
        }
        if (!text.contains(" ") && text.contains(".")) {
            return "http://" + text;
        }
        return StaticArrays.search_source_url[getEngine()] + Uri.encode(text);
    }

    private int getEngine() {
        int engine = getPrefs().getInt("searchEngine", 0);
        return engine >= 0 && engine < StaticArrays.search_source_url.length ? engine : 0;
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
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mainActivity == null) {
                    return false;
                }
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
                mWebView.findAllAsync(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
        mWebView.clearMatches();
        textSearchEditText.setText("");
        hideSoftInput(textSearchEditText);
        searchTextLayout.setVisibility(View.GONE);
        searchbar.setVisibility(View.VISIBLE);
    }

    public void showSoftInput(EditText editText) {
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
        webviewTitle = title;
        showBrowser();
        searchViewText.setText(url);
        mWebView.onResume();
        mWebView.loadUrl(url);
    }

    public void loadPreferenceString(String title, String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        onWebViewLoad(title, toAddress(url.trim()));
    }

    public void onBackPressed() {
        if (searchTextLayout != null && searchTextLayout.getVisibility() == View.VISIBLE) {
            closeFindBar();
        } else if (mWebView.canGoBack()) {
            // Going back onto the about:blank of an earlier Home shows the home page again.
            int index = mWebView.copyBackForwardList().getCurrentIndex();
            toHide = index > 0 && "about:blank".equals(mWebView.copyBackForwardList().getItemAtIndex(index - 1).getUrl());
            mWebView.goBack();
        } else if (isTemporaryTab && mainActivity != null) {
            mainActivity.onBrowserGoBack();
        } else {
            mWebView.loadUrl("about:blank");
            toHide = true;
        }
    }

    public void onTabChange() {
        mWebView.onResume();
        if (searchViewText == null) {
            return;
        }
        if (webviewUrl != null) {
            searchViewText.setText(webviewUrl);
        }
        if (mainActivity != null && mainActivity.runningText != null) {
            runningText.setText(mainActivity.runningText);
        }
        applySettings();
        applyFullScreen();
        setEngineIcon();
        if (mainActivity != null) {
            boolean fullScreen = getPrefs().getBoolean("isFullScreen", false);
            mainActivity.lowerLayout.setVisibility(fullScreen && !isHomeAvailable ? View.GONE : View.VISIBLE);
        }
    }

    /** MainActivity's back, forward and home buttons: each shows its "on" image when it would do something. */
    public void setBottomRowImage() {
        if (mainActivity == null) {
            return;
        }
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
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // By name: the downloads part is not in the build yet.
        Intent intent = new Intent().setClassName(context, "peltetec.webrowser.downloads.backgroundService.DownloadNotificationService");
        intent.setAction("download information");
        intent.putExtra("download url", url);
        intent.putExtra("download filename", fileName);
        intent.putExtra("download userAgent", userAgent);
        intent.putExtra("download contentDispo", contentDisposition);
        intent.putExtra("download mimetype", mimeType);
        intent.putExtra("download contentLength", contentLength);
        context.startService(intent);
        Toast.makeText(context, context.getString(R.string.download_started, fileName), Toast.LENGTH_SHORT).show();
    }

    /** Pins a launcher shortcut that reopens the page in a new tab through "page_link". */
    public void addShortCut() {
        if (webviewUrl == null) {
            return;
        }
        Context context = mWebView.getContext();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Toast.makeText(context, R.string.shortcut_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("page_link", webviewUrl);
        Bitmap favicon = mWebView.getFavicon();
        String label = webviewTitle != null && webviewTitle.length() > 0 ? webviewTitle : webviewUrl;
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, webviewUrl)
                .setShortLabel(label)
                .setIcon(favicon != null ? IconCompat.createWithBitmap(favicon)
                        : IconCompat.createWithResource(context, R.drawable.browser_shortcut))
                .setIntent(intent)
                .build();
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            Toast.makeText(context, R.string.shortcut_added, Toast.LENGTH_SHORT).show();
        }
    }

    // The home page's grids and categories come with the next issue.
    public void getMainGridDynamicData() {
    }

    public void getCountryViseMainData(String country) {
    }

    public void setTopCategoryNameInAdapter(ArrayList<GetTopCatName.TopCategoryName> topCategoryNames) {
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
        if (searchBarLayout == null || getPrefs().getBoolean("isFullScreen", false)
                || searchTextLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (scrollState == ScrollState.UP) {
            searchBarLayout.setVisibility(View.GONE);
        } else if (scrollState == ScrollState.DOWN) {
            searchBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
