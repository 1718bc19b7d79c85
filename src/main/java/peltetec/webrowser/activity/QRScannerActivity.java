package peltetec.webrowser.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR scanner. Empty for now; MainActivity.onResume loads "qrScannerString" while isQRScanner
 * is set.
 */
public class QRScannerActivity extends AppCompatActivity {
    public static boolean isQRScanner;
}
