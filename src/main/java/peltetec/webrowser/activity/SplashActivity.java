/*
 * Shows an animated splash screen, then after three seconds decides whether an interstitial ad
 * runs before StartActivity opens. The choice reads static values in FilesVariableData:
 * splash_is_Inter gates ads at all, and ad_mode_splash picks the admob loader, a "qureka" path
 * with no ad, or the Facebook loader for any other value. Each loader gets a callback that calls
 * nextactivity, and without a connection the ad is skipped. The delayed runnable lives on the
 * handler field, so onDestroy can cancel it.
 */
package peltetec.webrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.icFullAd;
import peltetec.webrowser.AdInit.ApiCalling.icFullAdFacebook;
import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.R;

public class SplashActivity extends AppCompatActivity {

    ImageView icon;
    TextView appname, appnametag;
    Animation animation;
    /**
     * Delay before the ad check, in milliseconds: 3000 ms is 3 seconds after onCreate.
     */
    private static final int splash_time = 3000;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        icon = findViewById(R.id.icon);
        appname = findViewById(R.id.appname);
        appnametag = findViewById(R.id.appnametag);

        animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s_slide_bottom_to_top);
        // All three listener methods are empty, so the end of the animation does not drive
        // navigation; the delayed runnable does.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        icon.setAnimation(animation);
        appname.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.right));
        appnametag.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.right));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FilesVariableData.splash_is_Inter) {
                    // equalsIgnoreCase lets "AdMob" or "ADMOB" match too; ad_mode_splash has to be
                    // non-null here or this call throws.
                    if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(SplashActivity.this)) {
                            icFullAd.getInstance().loadintertialads(SplashActivity.this, FilesVariableData.splash_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    nextactivity();
                                }
                            });
                        } else {
                            nextactivity();
                        }
                    } else if (FilesVariableData.ad_mode_splash.equalsIgnoreCase("qureka")) {
                       nextactivity();
                    } else {
                        if (icFullAdFacebook.isInternetOn(SplashActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(SplashActivity.this, FilesVariableData.splash_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    nextactivity();
                                }
                            });
                        } else {
                            nextactivity();
                        }
                    }
                } else {
                    nextactivity();
                }
            }
        }, splash_time );
    }

    @Override
    protected void onDestroy() {
        // Back during the wait must not start the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * finish removes the splash from the back stack, so Back from StartActivity does not return to
     * it.
     */
    public void nextactivity() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
