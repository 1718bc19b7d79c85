/*
 * Lets the user pick the web view font size with a seek bar and stores it in the MyPrefrance
 * shared preferences. On open it restores the stored progress, or falls back to progress 7 when no
 * size was saved. Dragging previews the size on a sample text, and releasing writes both the size
 * and the progress. The static isChangeFontSize flag is raised on any progress change and is never
 * cleared here.
 */
package peltetec.webrowser.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.R;

public class Accessbility extends AppCompatActivity  {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private TextView fontText;
    public static boolean isChangeFontSize;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility);
        SpannableString s = new SpannableString("Accessibility");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sharedPreferences = getSharedPreferences("MyPrefrance",MODE_PRIVATE);
        fontText = findViewById(R.id.fontText);
        SeekBar fontSeekbar = findViewById(R.id.fontSeekbar);
        final FrameLayout accessbilityLayout = findViewById(R.id.accessbilityLayout);
        // Reader mode tints the whole screen with a light yellow foreground overlay.
        if(sharedPreferences.getBoolean("isReaderMode", false)){
            accessbilityLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }
        int exstProgress = sharedPreferences.getInt("progress", 0);
        int exctFontSize = sharedPreferences.getInt("webviewFontSize", 0);
        // A stored size of 0 means nothing was saved, but releasing the bar at progress 0 also
        // stores 0, so that case reopens at the default 7.
        if (exctFontSize != 0) {
            fontSeekbar.setProgress(exstProgress);
            // Twice the progress, as while dragging, so a stored progress 7 shows size 14.
            fontText.setTextSize(exstProgress * 2);
        }
        else {
            fontSeekbar.setProgress(7);
            fontText.setTextSize(14);
        }
        // The listener is attached after the initial setProgress, so restoring the saved value
        // neither raises isChangeFontSize nor rewrites the preferences.
        fontSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int currentValue;
            int savedProgress;
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                isChangeFontSize = true;
                savedProgress = progress;
                currentValue = progress;
                fontText.setTextSize(progress*2);
            }
            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentValue = savedProgress = seekBar.getProgress();
                editor = sharedPreferences.edit();
                // The stored size is ten times the progress: progress 7 stores 70, while the
                // sample text shows 14.
                editor.putInt("webviewFontSize",(currentValue*10));
                editor.putInt("progress",(savedProgress));
                editor.apply();
                // The toast shows the raw progress, not the stored size.
                Toast.makeText(Accessbility.this, ""+currentValue, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Only home is acted on; every other item is still reported as handled.
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
