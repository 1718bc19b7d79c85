package peltetec.webrowser.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The downloads screen, opened from the bottom menu. Empty for now.
 */
public class DownloadInfo extends AppCompatActivity {
}
