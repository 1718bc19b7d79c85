/*
 * Static helpers for network and install checks that defer to Utils, a WhatsApp install prompt,
 * clearing of the cache and cookies, and a small file cache. Each cached list is written whole
 * with Java serialization to its own private file in the app's files directory and read back the
 * same way, and every write replaces the file. Readers cast the stored object back to the list
 * type without a check, so each file must be written only by its matching writer.
 */
package peltetec.webrowser.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import peltetec.webrowser.Model.GamesResponseModel;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.HomeFixedModel;
import peltetec.webrowser.Model.MyListModel;
import peltetec.webrowser.Model.TopCategory;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Utility {
    /**
     * These are the file names under the app's files directory, one per cached list. Changing one
     * leaves data written under the old name unread.
     */
    private static final String HOME_APPS_FILE = "HomeApps";
    private static final String TOP_CATEGORY_FILE = "TopCategory";
    private static final String TOP_CATEGORY_NAME_FILE = "TopCategoryName";
    private static final String MY_LIST_FILE = "MyList";
    private static final String GAMES_FILE = "Games";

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

    public static boolean appInstalledOrNot(Context context, String packageName) {
        return Utils.appInstalledOrNot(context, packageName);
    }

    /**
     * Tells that WhatsApp is missing and offers its store page.
     */
    public static void installWatsappAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("WhatsApp")
                .setMessage("WhatsApp is not installed on your phone")
                .setPositiveButton("Install", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Empties the WebView cache and the app's cache folder.
     */
    public static void clearCache(Context context) {
        // A temporary WebView gives access to clearCache, whose cache is shared by the app's
        // WebViews; destroy then releases the view. Like any WebView, this must run on the UI
        // thread.
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        // listFiles returns null when the folder cannot be listed, hence the check. The cache
        // folder itself is kept and only its contents go.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    public static void clearCookies(Context context) {
        // Passing null skips the completion callback. flush writes the emptied cookie store to
        // disk at once.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void writeHomeAppsResults(Context context, ArrayList<HomeFixedModel.HomeFixAppResult> results) throws IOException {
        writeObject(context, HOME_APPS_FILE, results);
    }

    /**
     * Throws FileNotFoundException (an IOException) before the first write.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<HomeFixedModel.HomeFixAppResult> readHomeAppsResults(Context context) throws IOException, ClassNotFoundException {
        return (ArrayList<HomeFixedModel.HomeFixAppResult>) readObject(context, HOME_APPS_FILE);
    }

    public static void writeTopCategory(Context context, ArrayList<TopCategory> topCategories) throws IOException {
        writeObject(context, TOP_CATEGORY_FILE, topCategories);
    }

    /**
     * Throws FileNotFoundException (an IOException) before the first write.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<TopCategory> readTopCategory(Context context) throws IOException, ClassNotFoundException {
        return (ArrayList<TopCategory>) readObject(context, TOP_CATEGORY_FILE);
    }

    public static void writeTopCategoryName(Context context, ArrayList<GetTopCatName.TopCategoryName> names) throws IOException {
        writeObject(context, TOP_CATEGORY_NAME_FILE, names);
    }

    /**
     * Throws FileNotFoundException (an IOException) before the first write.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<GetTopCatName.TopCategoryName> readTopCategoryName(Context context) throws IOException, ClassNotFoundException {
        return (ArrayList<GetTopCatName.TopCategoryName>) readObject(context, TOP_CATEGORY_NAME_FILE);
    }

    public static void saveMyListData(Context context, ArrayList<MyListModel> myListModels) throws IOException {
        writeObject(context, MY_LIST_FILE, myListModels);
    }

    /**
     * Throws FileNotFoundException (an IOException) before the first save.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<MyListModel> readMyListData(Context context) throws IOException, ClassNotFoundException {
        return (ArrayList<MyListModel>) readObject(context, MY_LIST_FILE);
    }

    public static void storeGamesData(Context context, ArrayList<GamesResponseModel.Games> games) throws IOException {
        writeObject(context, GAMES_FILE, games);
    }

    /**
     * Throws FileNotFoundException (an IOException) before the first store.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<GamesResponseModel.Games> readGamesData(Context context) throws IOException, ClassNotFoundException {
        return (ArrayList<GamesResponseModel.Games>) readObject(context, GAMES_FILE);
    }

    /**
     * The extension of a file path, without the dot, or "" when it has none.
     */
    public static String guessFileExtension(String path) {
        // Only the last path segment is examined, so a dot in a folder name does not count.
        // "/a/b.dir/Photo.JPG" gives "jpg", "/a/README" gives "", and "file." gives "" because
        // nothing follows the dot.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Side in pixels of a 48dp icon at the given density. The other two arguments do not change
     * it.
     */
    public static int getDialogDeviceMaxSizeByDensity(int densityDpi, boolean isIcon, ImageView imageView) {
        // Converts dp to px against the baseline of 160: at 480 dpi, 48 × 480 / 160 = 144.
        // Math.round handles densities that do not divide evenly; at 213 dpi the result is 63.9,
        // which rounds to 64.
        return Math.round(48 * densityDpi / 160f);
    }

    private static void writeObject(Context context, String fileName, Object object) throws IOException {
        // MODE_PRIVATE replaces any earlier file of the same name. Try-with-resources closes the
        // stream even when writeObject throws. Every object in the list must be Serializable, or
        // NotSerializableException is thrown.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        }
    }

    private static Object readObject(Context context, String fileName) throws IOException, ClassNotFoundException {
        // openFileInput throws FileNotFoundException for a name that was never written. A file
        // written with an incompatible class fails with InvalidClassException, which callers also
        // catch as an IOException.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return in.readObject();
        }
    }

    private static void deleteRecursively(File file) {
        // Deletes depth first: children go before their folder, because File.delete removes only
        // an empty directory. listFiles returns null for a plain file, which ends the recursion. A
        // failed delete returns false and is not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
