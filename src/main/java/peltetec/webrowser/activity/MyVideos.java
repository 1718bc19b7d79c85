package peltetec.webrowser.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The local videos screen, opened from the bottom menu. Empty for now.
 */
public class MyVideos extends AppCompatActivity {
}
