/*
 * Shows one news item passed in intent extras: a title, description, source, time and image, under
 * a banner ad. The ad SDK is set up and the banner request made before the action bar and views
 * are filled. A stored reader-mode flag in "MyPrefrance" tints the content and action bar light
 * yellow. Each text field is overwritten only when its extra holds a non-empty string. The up
 * arrow and back both close the screen with a slide animation.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import peltetec.webrowser.R;

public class PrivateNewsDetailActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_news_details);
        // The mobile ads SDK is initialised before the banner is asked to load; loadAd then
        // fetches asynchronously into the AdView.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        SpannableString titleelement = new SpannableString("News");
        titleelement.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, titleelement.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleelement);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout newsFrameLayout = findViewById(R.id.newsFrameLayout);
        ImageView newsImage = findViewById(R.id.newsImage);
        TextView newsTitle = findViewById(R.id.newsTitle);
        TextView newsDescription = findViewById(R.id.newsDescription);
        TextView newsTimes = findViewById(R.id.newsTimes);
        TextView newsSource = findViewById(R.id.newsSource);
        SharedPreferences sp = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        boolean isReaderMode = sp.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            // The same drawable tints both the frame's foreground and the action bar background.
            ColorDrawable colorDrawable3 = new ColorDrawable(getResources().getColor(R.color.light_yellow));
            newsFrameLayout.setForeground(colorDrawable3);
            getSupportActionBar().setBackgroundDrawable(colorDrawable3);
        }
        // Each extra is applied only when it is non-null and non-empty; for example, an empty
        // "newsTimes" leaves the layout's own text in newsTimes unchanged.
        if (getIntent().getExtras() != null) {
            String newsTitlestr = getIntent().getExtras().getString("newsTitle");
            // The description is read from the key "newDescription", not "newsDescription", so the
            // sender must use exactly that spelling or the description stays as in the layout.
            String newsDescriptionstr = getIntent().getExtras().getString("newDescription");
            String newsImagestr = getIntent().getExtras().getString("newsImage");
            String newsSourcestr = getIntent().getExtras().getString("newsSource");
            String newsTimesstr = getIntent().getExtras().getString("newsTimes");
            if (newsTitlestr != null && !newsTitlestr.equals(""))
                newsTitle.setText(newsTitlestr);
            if (newsDescriptionstr != null && !newsDescriptionstr.equals(""))
                newsDescription.setText(newsDescriptionstr);
            if (newsSourcestr != null && !newsSourcestr.equals(""))
                newsSource.setText(newsSourcestr);
            if (newsTimesstr != null && !newsTimesstr.equals(""))
                newsTimes.setText(newsTimesstr);
            // Glide loads the image asynchronously from the given string into newsImage; with no
            // image extra, the view keeps whatever the layout set.
            if (newsImagestr != null && !newsImagestr.equals(""))
                Glide.with(this).load(newsImagestr).into(newsImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item; only home (up) acts, by running the same back path as
        // the hardware key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide transition is set after super.onBackPressed so that it applies to this
        // activity's closing.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
