/*
 * Static helpers shared by the activities: connectivity and installed-package checks, a test of
 * which app handles web links, a blocking no-connection dialog, PNG save and load in the app's
 * private files, a check of two runtime permissions, and lookup of the first Google account name.
 * The only state is the two public key strings. saveFile and loadBitmap work as a pair because
 * both use the same file name in the same private directory.
 */
package peltetec.webrowser.Utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import peltetec.webrowser.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    public static String APP_PREFERENCE = "APP_PREFERENCE";
    public static String IS_ICON_CREATED = "IS_ICON_CREATED";
    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, as in airplane mode, the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the next line is the proof of installation. The GET_ACTIVITIES flag only asks
        // for activity details, which are discarded.
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    public static boolean chromeIsEnabledOrNot(Activity activity){
        // Resolves the default handler of a bare http URL and compares its package with Chrome's.
        // When several browsers are installed and none is the default, the system chooser is what
        // resolves, so the result is false even though Chrome is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        final ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = resolveInfo.activityInfo.packageName;
        if (packageName.equals("com.android.chrome")){
            return true;
        }
        else {
            return false;
        }
    }
    public static void showNoConnectionDialog(final Activity activity){
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.internet_dialog,null);
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(R.string.warning);
        mBuilder.setMessage(R.string.reconnect_internet_connection);
        mBuilder.setView(dialogView);
        // Not cancelable, so back or an outside tap cannot dismiss it. The only ways out are the
        // two buttons, both of which finish the calling activity; submit first opens the system
        // Settings screen.
        mBuilder.setCancelable(false);
        final AlertDialog dialog = mBuilder.create();
        dialogView.findViewById(R.id.submitDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS),0);
                dialog.cancel();
                activity.finish();
            }
        });
        dialogView.findViewById(R.id.cancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Writes the bitmap as PNG into the app's private files directory, replacing any file with
     * that name; PNG is lossless, so the quality value 100 is ignored. Failures are only logged,
     * so callers get no signal that nothing was written.
     */
    public static void  saveFile(Context modeContext, Bitmap b,String filename){
        FileOutputStream out = null;
        try {
            out = modeContext.openFileOutput(filename, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.close();
        }
        catch (FileNotFoundException e) {
            Log.d("ContentValues", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("ContentValues", "io exception");
            e.printStackTrace();
        }

    }
    /**
     * Reads back a file written by saveFile under the same name. Returns null when the file is
     * missing, when its bytes cannot be decoded as an image, or on an I/O error.
     */
    public static Bitmap loadBitmap(Context modeContext,String filename){
        FileInputStream in = null;
        Bitmap b = null;
        try {
            in = modeContext.openFileInput(filename);
            b = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (FileNotFoundException e) {
            Log.d("ContentValues", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("ContentValues", "io exception");
            e.printStackTrace();
        }
        return b;
    }
 
    /**
     * True only when both GET_ACCOUNTS and READ_CONTACTS are granted; if either one is missing,
     * the result is false.
     */
    public static boolean checkIfAlreadyHavePermission(Context mContext) {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS);
        int result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * Returns the name of the first account of type com.google, which for such accounts is its
     * email address, or null when the device lists none.
     */
    public static String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }
    private static Account getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

}
