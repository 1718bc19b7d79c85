/*
 * Plays one video full-screen in a VideoView, with a seek bar, elapsed and total time labels,
 * tap-to-toggle control bars, vertical-swipe volume steps and SubRip subtitles. onCreate binds the
 * views through initilizeall and then picks the source. A playback entry saved in the default
 * preferences overrides the intent extras, and intent data or the restored direct flag switches to
 * direct mode. playVideo starts playback and startingUp runs a one-second timer thread that
 * updates the labels and finishes the activity at the end; that thread loops while the shared
 * playing flag is true. When the player is prepared, onPreparedListener looks for a .srt file
 * beside the video on disk and shows its cues in two text views.
 */
package peltetec.webrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.CustomFile.Layer;
import peltetec.webrowser.Model.VideoInfo;
import peltetec.webrowser.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PlayingVideo extends AppCompatActivity  {
    ImageView pauseAndResume, changeOrientationimg;
    VideoView videoView;
    SeekBar seek_bar;
    TextView totaltime, currenttime, songname;
    Typeface type;
    /**
     * Source uri string. It comes from the "uri" extra and is replaced by the saved "urlorui"
     * preference when that is present. It is played as-is outside intent-data mode, and in direct
     * mode it is the fallback for the subtitle lookup when data is null.
     */
    String videoUri;
    /**
     * Loop condition of the timer threads started by startingUp. onPause clears it so they stop
     * after their next tick, and onRestart sets it again after starting a fresh thread.
     */
    Boolean playing = true;

    RelativeLayout top, centrebrightandvolume;
    LinearLayout below;
    /**
     * Reset to 0 whenever allclose hides the controls.
     */
    int brightnessStep = 0;
    Animation animBUp, animBDown,
            animTUp, animTDown, animrightin,
            animrightout;

    AudioManager audioManager;

    ImageView upanddown;
    TextView upanddowntext;
    /**
     * Music-stream level read just before the last swipe step; the panel shows this value from
     * before the change.
     */
    int currentVolume;
    /**
     * Size of the R.id.total view, measured again on every touch event; only the width is used, to
     * split the screen into a left and a right half.
     */
    int totalWidth, totalHeight;
    /**
     * Brightness on the 0 to 255 scale of the system setting. With the starting pair 200 and 255
     * the first brightness call begins its walk in the band from 187 to 204. After a call this
     * field holds the value read back from the setting.
     */
    float curBrightnessValue = 200;
    /**
     * Last brightness level written by brightnessup or brightnessdown, tested alongside
     * curBrightnessValue to pick the starting step.
     */
    float brightness = 255;
    /**
     * Position in ms to seek to once playback starts, restored from preferences. playVideo applies
     * it once and resets it, and 0 means start from the beginning.
     */
    int resumePosition = 0;
    private Canvas canvas;

    /**
     * 1 when the video is not an entry of videoDetails. It is set from the saved preferences or
     * when the activity is opened with intent data. It makes back finish at once and makes the
     * subtitle lookup use data or videoUri instead of a media-store id.
     */
    int directMode = 0;

    int equalizerOpen = 0;
    int toolbarMode = 0;
    int[] bandValue;
    /**
     * Title restored from preferences; onCreate copies it into songname and namecopy once and then
     * clears it.
     */
    String pendingName = null;

    /**
     * Flags kept at 0 or 1; allclose sets them to 0 as the controls close, and openall sets
     * controlsOpen to 1.
     */
    int controlsOpen = 0, optionsOpen = 0, pausedFlag = 0;


    Boolean seeking = false;


    File subtitleFile;


    Layer overlayLayer;
    Layer redLayer;
    Layer greenLayer;
    Layer blueLayer;

    // Gestures variables
    int y, x;
    /**
     * Minimum vertical movement in pixels between two move events that counts as one swipe step;
     * smaller movements are ignored.
     */
    float Touch_tol = 5;

    int startY = 0, startX;
    /**
     * Finger position at the previous move event; swipe direction and distance are measured from
     * here, not from where the gesture began.
     */
    float lastX, lastY;
    SharedPreferences sharedPreferences;

    Boolean touchActive = true;
    /**
     * Video length in ms. It is the seek bar maximum, the text of the total-time label and the
     * position at which the timer finishes the activity. It is 1000 when the extra is missing, 0
     * when the saved entry has no value, or the duration read by a throwaway player for intent
     * data.
     */
    int vDuration;
    String title,namecopy;
    /**
     * List passed by the caller; in this class only the entry at index is read, for its
     * media-store id when the subtitle lookup uri is built.
     */
    public ArrayList<VideoInfo> videoDetails;
    private int index;
    /**
     * Position in ms saved by onPause and sought to by onRestart.
     */
    private int pausedPosition;
    /**
     * Both views receive the same subtitle text for each cue.
     */
    TextView subtitles,subtitlesdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.playing_videos);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Runs after setContentView because it looks up the help view; on the very first launch it
        // shows the help overlay once.
        runonetime();

        changeOrientationimg = findViewById(R.id.changeori);
        videoView = findViewById(R.id.videoView);


        // Any requested orientation other than landscape, including the unspecified default,
        // counts as not landscape, so the first tap asks for landscape and the next for portrait.
        changeOrientationimg.setOnClickListener(view -> {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        });
        // Has to run before the listeners and the playback below, which all use the views and
        // animations it loads.
        initilizeall();

        // Loaded from the app assets; startingUp applies it to the two time labels and the title.
        type = Typeface.createFromAsset(getAssets(), "arial.ttf");

        // click event on button
        pauseAndResume.setOnClickListener(view -> {

            // The play state is read from the VideoView itself rather than from the playing field,
            // so the icon follows what the player is actually doing.
            if (videoView.isPlaying()) {
                videoView.pause();
                pauseAndResume.setImageResource(R.drawable.plays);
            } else {
                videoView.start();
                pausedFlag = 0;
                pauseAndResume.setImageResource(R.drawable.pauses);
            }
        });

        // Caller extras: index defaults to 0 and the duration defaults to 1000 ms when they are
        // missing.
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("uri");
        videoDetails = intent.getParcelableArrayListExtra("videoDetails");
        index= intent.getIntExtra("index",0);
        vDuration = intent.getIntExtra("duration", 1000);
        title = intent.getStringExtra("title");

        // A saved playback entry in the default preferences overrides the extras with its uri,
        // duration, position, title and direct flag.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor ed = sharedPreferences.edit();

        if (sharedPreferences != null && sharedPreferences.contains("urlorui")) {
            videoUri = sharedPreferences.getString("urlorui", "");
            vDuration = sharedPreferences.getInt("totaltime", 0);
            resumePosition = sharedPreferences.getInt("currenttime", 0);
            pendingName = sharedPreferences.getString("name", "");
            directMode = sharedPreferences.getInt("direct", 0);

            // clear removes every key of the default preferences, not only the five read here, so
            // the saved entry is used by a single launch.
            ed.clear();
            ed.apply();
        }

        // Registered before playVideo sets the uri, so it runs when that uri has been prepared.
        videoView.setOnPreparedListener(onPreparedListener);

        Log.i("mvp", "Player Activity Started, obtaining media player...");
        // Data of the launching intent, stored in the static field so the prepare listener can
        // read it later.
        data = this.getIntent().getData();

        songname.setText(title);

        // A restored title replaces the title from the extras.
        if (pendingName != null) {
            songname.setText(pendingName);
            namecopy = pendingName;
            pendingName = null;
        }


        // The restored direct flag takes priority over intent data: when directMode is already 1,
        // the saved videoUri is played even if data is present.
        if ((data != null) || (directMode == 1)) {
            String playThis;
            if (directMode == 1)
                playThis = videoUri;
            else {
                // For intent data the duration does not come from the extras; a temporary player
                // reads it below, and directMode is then switched on.
                playThis = data.toString();
         // This throwaway player exists only to read the duration. It is released straight away so
         // it does not hold decoder resources alongside the VideoView.
         // Null when the platform cannot open the uri as media; the VideoView then says so.
         MediaPlayer nmp = MediaPlayer.create(getApplicationContext(), data);
                // If the temporary player could not be created, vDuration keeps the value from the
                // extras, which is 1000 by default.
                if (nmp != null) {
                    int dSong = nmp.getDuration();
                    nmp.release();
                    vDuration = dSong;
                }
                directMode = 1;
                // Shows the file name or the media-store title; a null result leaves the label
                // empty.
                songname.setText(getFilename(data));
            }
            playVideo(playThis);
        } else {
            playVideo(videoUri);
        }


        // Progress is measured in ms, matching the maximum set from vDuration, so it is passed
        // straight to seekTo.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once more to the final thumb position when the drag ends.
                videoView.seekTo(seek_bar.getProgress());
                Log.e("", "seekbar on stoptouch");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                Log.e("", "seekbar on starttouch");

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user changes seek. The timer's own setProgress calls arrive with fromUser
                // false, so they do not move the player.
                if (fromUser)
                    videoView.seekTo(progress);
            }
        });


        overlayLayer.setVisibility(View.INVISIBLE);
        overlayLayer.setColor(0, 100, 100, 100);

    }

    @Override
    public void onPause() {
        redLayer = greenLayer = blueLayer = overlayLayer = null;
        // The position is read before pausing so that onRestart can return to the same place.
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
        // Clearing the flag ends each timer thread after its current one-second sleep and UI
        // update.
        playing = false;
    }

    @Override
    public void onRestart() {
        // The framework calls onRestart only after a stop, not after a pause alone. startingUp
        // launches a fresh timer thread. Setting playing afterwards is early enough, because the
        // new thread sleeps a second before its first loop check.
        videoView.seekTo(pausedPosition);
        videoView.start();
        startingUp();
        playing = true;

        super.onRestart();
    }


    /**
     * Loads a uri string into the VideoView and starts it, stopping any current playback first.
     * The seek bar maximum comes from vDuration, so vDuration has to be final before the call. A
     * pending resumePosition is applied right after start and then reset, so it takes effect only
     * once. Each call also starts another timer thread and installs the gesture listener.
     */
    private void playVideo(String videoPath) {
        Uri uri = Uri.parse(videoPath);

        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.refreshDrawableState();
        }
        seek_bar.setMax(vDuration);
        if (uri != null) {
            videoView.setVideoURI(uri);
        } else {
            playVideo(videoPath);
        }

        videoView.start();
        if (resumePosition != 0) {
            videoView.seekTo(resumePosition);
            resumePosition = 0;
        }
        startingUp();

        // Installed here rather than in onCreate, so gestures start working only once playback has
        // been set up.
        videoView.setOnTouchListener(videoViewTouchListener);
    }

    /**
     * Only the first row's DATA column is returned; a file uri is its own path. Null when there is
     * no such row or column. The cursor is closed on every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            if ("file".equals(contentUri.getScheme())) {
                return contentUri.getPath();
            }
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            // The cursor is null when the provider returns no result; the -1 then leads to the
            // null return below.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Looks up the views and loads the six animations used by openall and allclose. It needs the
     * content view to be set first, and every later method that touches these fields relies on it
     * having run. bandValue gets five slots set to zero.
     */
    public void initilizeall() {
        bandValue = new int[5];
        seek_bar = findViewById(R.id.videoProgress);
        totaltime = findViewById(R.id.totaltime);
        currenttime = findViewById(R.id.currenttime);
        songname = findViewById(R.id.songname);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        top = findViewById(R.id.top);
        centrebrightandvolume = findViewById(R.id.centrebrightandvolume);
        upanddown = findViewById(R.id.upanddown);
        upanddowntext = findViewById(R.id.upanddowntext);
        below = findViewById(R.id.below);

        animBUp = AnimationUtils.loadAnimation(this, R.anim.move_up);
        animBDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        animTUp = AnimationUtils.loadAnimation(this, R.anim.top_up);
        animTDown = AnimationUtils.loadAnimation(this, R.anim.top_down);
        animrightin = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_from_right);
        animrightout = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_to_right);

        pauseAndResume = findViewById(R.id.btnPauseResume);
        subtitles = findViewById(R.id.subtitles);
        subtitlesdown = findViewById(R.id.subtitlesdown);

        overlayLayer = new Layer(this);
        redLayer = new Layer(this);
        greenLayer = new Layer(this);
        blueLayer = new Layer(this);
    }

    /**
     * Hides the cinema view, the bottom and top bars and the orientation button, and starts the
     * slide-out animations on the two bars. It resets controlsOpen, optionsOpen, equalizerOpen and
     * brightnessStep to 0.
     */
    public void allclose() {
            findViewById(R.id.cinema).setVisibility(View.GONE);
            findViewById(R.id.below).setVisibility(View.INVISIBLE);
            findViewById(R.id.changeori).setVisibility(View.GONE);
            controlsOpen = 0;

            below.startAnimation(animBDown);
            top.startAnimation(animTUp);

            findViewById(R.id.top).setVisibility(View.GONE);
            findViewById(R.id.changeori).setVisibility(View.GONE);
            optionsOpen = 0;
            equalizerOpen = 0;

            brightnessStep = 0;


        // The brightness and volume panel is hidden as well, so a tap that closes the controls
        // also clears any swipe feedback.
        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);

    }

    /**
     * Shows the cinema view, the bottom bar, the orientation button and the top bar with the
     * slide-in animations, and sets controlsOpen to 1. The centre panel is left as it is.
     */
    public void openall() {
            findViewById(R.id.cinema).setVisibility(View.VISIBLE);
            below.startAnimation(animBUp);
            top.startAnimation(animTDown);
            findViewById(R.id.below).setVisibility(View.VISIBLE);
            findViewById(R.id.changeori).setVisibility(View.VISIBLE);
            controlsOpen = 1;

            findViewById(R.id.top).setVisibility(View.VISIBLE);
    }

    /**
     * One downward swipe step. The centre panel is shown on either half, but only a touch on the
     * right half changes anything: there the music stream drops by one. Example: width 1080 and
     * touch x 800 give 540 < 800, so a level of 7 becomes 6 while the label shows 7. On the left
     * half the label stays empty.
     */
    public void onSwipeBottom() {
        findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);
        int x = this.x;
        if (totalWidth / 2 < x) {
            // Volume Part

            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Flags of 0 change the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (currentVolume - 1), 0);

            upanddown.setImageResource(R.drawable.volume_icon);
            upanddowntext.setText(currentVolume + "");

        }
    }

    /**
     * Mirror of onSwipeBottom: on the right half one upward step raises the music stream by one,
     * and the label shows the level from before the change.
     */
    public void onSwipeTop() {
        findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);
        int x = this.x;
        if (totalWidth / 2 < x) {
            // Volume Part
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (currentVolume + 1), 0);
            upanddown.setImageResource(R.drawable.volume_icon);
            upanddowntext.setText(currentVolume + "");

        }
    }

    /**
     * Works in bands of 17 (255 / 15). The nested tests go deeper while both values lie outside
     * band k, from 17k up to but not including 17(k+1). If either value lies in band k, the walk
     * starts at step k+1. Example: 200 and 255, with 200 in band 11 (187 to 204), start at 204
     * with "78 %". The steps then write 187, 170 and so on, and every call ends by writing 17 and
     * showing "6 %". Each step writes the system-wide setting and reads it back.
     */
    public void brightnessup() throws Settings.SettingNotFoundException {
        // Switches the system to manual brightness mode before any level is written.
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        // A matching step is applied and then falls through every lower step down to the lowest
        if (curBrightnessValue < 0 || curBrightnessValue >= (255f / 15)) {
            if (brightness < 0 || brightness >= (255f / 15)) {
                if ((curBrightnessValue < 255f / 15 || curBrightnessValue >= 2 * (255f / 15))
                        && (brightness < 255f / 15 || brightness >= 2 * (255f / 15))) {
                    if ((curBrightnessValue < 2 * (255f / 15) || curBrightnessValue >= 3 * (255f / 15))
                            && (brightness < 2 * (255f / 15) || brightness >= 3 * (255f / 15))) {
                        if ((curBrightnessValue < 3 * (255f / 15) || curBrightnessValue >= 4 * (255f / 15))
                                && (brightness < 3 * (255f / 15) || brightness >= 4 * (255f / 15))) {
                            if ((curBrightnessValue < 4 * (255f / 15) || curBrightnessValue >= 5 * (255f / 15))
                                    && (brightness < 4 * (255f / 15) || brightness >= 5 * (255f / 15))) {
                                if ((curBrightnessValue < 5 * (255f / 15) || curBrightnessValue >= 6 * (255f / 15))
                                        && (brightness < 5 * (255f / 15) || brightness >= 6 * (255f / 15))) {
                                    if ((curBrightnessValue < 6 * (255f / 15) || curBrightnessValue >= 7 * (255f / 15))
                                            && (brightness < 6 * (255f / 15) || brightness >= 7 * (255f / 15))) {
                                        if ((curBrightnessValue < 7 * (255f / 15) || curBrightnessValue >= 8 * (255f / 15))
                                                && (brightness < 7 * (255f / 15) || brightness >= 8 * (255f / 15))) {
                                            if ((curBrightnessValue < 8 * (255f / 15) || curBrightnessValue >= 9 * (255f / 15))
                                                    && (brightness < 8 * (255f / 15) || brightness >= 9 * (255f / 15))) {
                                                if ((curBrightnessValue < 9 * (255f / 15) || curBrightnessValue >= 10 * (255f / 15))
                                                        && (brightness < 9 * (255f / 15) || brightness >= 10 * (255f / 15))) {
                                                    if ((curBrightnessValue < 10 * (255f / 15) || curBrightnessValue >= 11 * (255f / 15))
                                                            && (brightness < 10 * (255f / 15) || brightness >= 11 * (255f / 15))) {
                                                        if ((curBrightnessValue < 11 * (255f / 15) || curBrightnessValue >= 12 * (255f / 15))
                                                                && (brightness < 11 * (255f / 15) || brightness >= 12 * (255f / 15))) {
                                                            if ((curBrightnessValue < 12 * (255f / 15) || curBrightnessValue >= 13 * (255f / 15))
                                                                    && (brightness < 12 * (255f / 15) || brightness >= 13 * (255f / 15))) {
                                                                if ((curBrightnessValue < 13 * (255f / 15) || curBrightnessValue >= 14 * (255f / 15))
                                                                        && (brightness < 13 * (255f / 15) || brightness >= 14 * (255f / 15))) {
                                                                    if ((curBrightnessValue < 14 * (255f / 15) || curBrightnessValue >= 15 * (255f / 15))
                                                                            && (brightness < 14 * (255f / 15) || brightness >= 15 * (255f / 15))) {
                                                                        // Reached only when both values lie outside every
                                                                        // band from 17 to 255, for example both at 255 or
                                                                        // above. The current value is written back as it is
                                                                        // and labelled 100 %.
                                                                        upanddowntext.setText("100 %");
                                                                        Settings.System.putInt(getContentResolver(),
                                                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                                Settings.System.SCREEN_BRIGHTNESS);
                                                                    }
                                                                    // Steps from here down run one after another: each
                                                                    // one sets both fields, updates the label, writes
                                                                    // the setting and reads it back, and the next step
                                                                    // then overwrites the value.
                                                                    curBrightnessValue = 15 * (255f / 15);
                                                                    brightness = 15 * (255f / 15);
                                                                    upanddowntext.setText("100 %");
                                                                    Settings.System.putInt(getContentResolver(),
                                                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                            Settings.System.SCREEN_BRIGHTNESS);
                                                                }
                                                                curBrightnessValue = 14 * (255f / 15);
                                                                brightness = 14 * (255f / 15);
                                                                upanddowntext.setText("91 %");
                                                                Settings.System.putInt(getContentResolver(),
                                                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                        Settings.System.SCREEN_BRIGHTNESS);
                                                            }
                                                            curBrightnessValue = 13 * (255f / 15);
                                                            brightness = 13 * (255f / 15);
                                                            upanddowntext.setText("84 %");
                                                            Settings.System.putInt(getContentResolver(),
                                                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                    Settings.System.SCREEN_BRIGHTNESS);
                                                        }
                                                        curBrightnessValue = 12 * (255f / 15);
                                                        brightness = 12 * (255f / 15);
                                                        upanddowntext.setText("78 %");
                                                        Settings.System.putInt(getContentResolver(),
                                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                Settings.System.SCREEN_BRIGHTNESS);
                                                    }
                                                    curBrightnessValue = 11 * (255f / 15);
                                                    brightness = 11 * (255f / 15);
                                                    upanddowntext.setText("71 %");
                                                    Settings.System.putInt(getContentResolver(),
                                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                            Settings.System.SCREEN_BRIGHTNESS);
                                                }
                                                curBrightnessValue = 10 * (255f / 15);
                                                brightness = 10 * (255f / 15);
                                                upanddowntext.setText("65 %");
                                                Settings.System.putInt(getContentResolver(),
                                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                        Settings.System.SCREEN_BRIGHTNESS);
                                            }
                                            curBrightnessValue = 9 * (255f / 15);
                                            brightness = 9 * (255f / 15);
                                            upanddowntext.setText("58 %");
                                            Settings.System.putInt(getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS);
                                        }
                                        curBrightnessValue = 8 * (255f / 15);
                                        brightness = 8 * (255f / 15);
                                        upanddowntext.setText("52 %");
                                        Settings.System.putInt(getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS);
                                    }
                                    curBrightnessValue = 7 * (255f / 15);
                                    brightness = 7 * (255f / 15);
                                    upanddowntext.setText("45 %");
                                    Settings.System.putInt(getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS);
                                }
                                curBrightnessValue = 6 * (255f / 15);
                                brightness = 6 * (255f / 15);
                                upanddowntext.setText("39 %");
                                Settings.System.putInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);
                            }
                            curBrightnessValue = 5 * (255f / 15);
                            brightness = 5 * (255f / 15);
                            upanddowntext.setText("32 %");
                            Settings.System.putInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS);
                        }
                        curBrightnessValue = 4 * (255f / 15);
                        brightness = 4 * (255f / 15);
                        upanddowntext.setText("26 %");
                        Settings.System.putInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);
                    }
                    curBrightnessValue = 3 * (255f / 15);
                    brightness = 3 * (255f / 15);
                    upanddowntext.setText("19 %");
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                }
                curBrightnessValue = 2 * (255f / 15);
                brightness = 2 * (255f / 15);
                upanddowntext.setText("13 %");
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            }
        }
        curBrightnessValue = 255f / 15;
        brightness = 255f / 15;
        upanddowntext.setText("6 %");
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);

        // Only this last read-back catches the exception; the reads inside the steps pass it to
        // the caller through the throws clause.
        try {
            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same 17-wide bands and nesting as brightnessup, but with its own table of levels.
     * Example: 200 and 255 match band 11 and start at 186 with "78 %". The walk then writes 168,
     * 151 and so on down to 16. Every call ends by writing 0 and showing "6 %".
     */
    public void brightnessdown() throws Settings.SettingNotFoundException {

        // Switches the system to manual brightness mode before any level is written.
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        // A matching step is applied and then falls through every lower step down to the lowest
        if (curBrightnessValue < 0 || curBrightnessValue >= (255f / 15)) {
            if (brightness < 0 || brightness >= (255f / 15)) {
                if ((curBrightnessValue < 255f / 15 || curBrightnessValue >= 2 * (255f / 15))
                        && (brightness < 255f / 15 || brightness >= 2 * (255f / 15))) {
                    if ((curBrightnessValue < 2 * (255f / 15) || curBrightnessValue >= 3 * (255f / 15))
                            && (brightness < 2 * (255f / 15) || brightness >= 3 * (255f / 15))) {
                        if ((curBrightnessValue < 3 * (255f / 15) || curBrightnessValue >= 4 * (255f / 15))
                                && (brightness < 3 * (255f / 15) || brightness >= 4 * (255f / 15))) {
                            if ((curBrightnessValue < 4 * (255f / 15) || curBrightnessValue >= 5 * (255f / 15))
                                    && (brightness < 4 * (255f / 15) || brightness >= 5 * (255f / 15))) {
                                if ((curBrightnessValue < 5 * (255f / 15) || curBrightnessValue >= 6 * (255f / 15))
                                        && (brightness < 5 * (255f / 15) || brightness >= 6 * (255f / 15))) {
                                    if ((curBrightnessValue < 6 * (255f / 15) || curBrightnessValue >= 7 * (255f / 15))
                                            && (brightness < 6 * (255f / 15) || brightness >= 7 * (255f / 15))) {
                                        if ((curBrightnessValue < 7 * (255f / 15) || curBrightnessValue >= 8 * (255f / 15))
                                                && (brightness < 7 * (255f / 15) || brightness >= 8 * (255f / 15))) {
                                            if ((curBrightnessValue < 8 * (255f / 15) || curBrightnessValue >= 9 * (255f / 15))
                                                    && (brightness < 8 * (255f / 15) || brightness >= 9 * (255f / 15))) {
                                                if ((curBrightnessValue < 9 * (255f / 15) || curBrightnessValue >= 10 * (255f / 15))
                                                        && (brightness < 9 * (255f / 15) || brightness >= 10 * (255f / 15))) {
                                                    if ((curBrightnessValue < 10 * (255f / 15) || curBrightnessValue >= 11 * (255f / 15))
                                                            && (brightness < 10 * (255f / 15) || brightness >= 11 * (255f / 15))) {
                                                        if ((curBrightnessValue < 11 * (255f / 15) || curBrightnessValue >= 12 * (255f / 15))
                                                                && (brightness < 11 * (255f / 15) || brightness >= 12 * (255f / 15))) {
                                                            if ((curBrightnessValue < 12 * (255f / 15) || curBrightnessValue >= 13 * (255f / 15))
                                                                    && (brightness < 12 * (255f / 15) || brightness >= 13 * (255f / 15))) {
                                                                if ((curBrightnessValue < 13 * (255f / 15) || curBrightnessValue >= 14 * (255f / 15))
                                                                        && (brightness < 13 * (255f / 15) || brightness >= 14 * (255f / 15))) {
                                                                    // Unlike brightnessup, this innermost test looks at
                                                                    // curBrightnessValue alone, against the range from
                                                                    // 238 to 255 inclusive. Outside that range the
                                                                    // current value is written back before the 235 step
                                                                    // runs.
                                                                    if (curBrightnessValue < 14 * (255f / 15)
                                                                            || curBrightnessValue > 15 * (255f / 15)) {
                                                                        Settings.System.putInt(getContentResolver(),
                                                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                                Settings.System.SCREEN_BRIGHTNESS);
                                                                    }
                                                                    // From here the fixed levels run in falling order,
                                                                    // each overwriting the one before, until the final
                                                                    // write of 0.
                                                                    curBrightnessValue = 235;
                                                                    brightness = 235;
                                                                    upanddowntext.setText("100 %");
                                                                    Settings.System.putInt(getContentResolver(),
                                                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                            Settings.System.SCREEN_BRIGHTNESS);
                                                                }
                                                                curBrightnessValue = 219;
                                                                brightness = 219;
                                                                upanddowntext.setText("91 %");
                                                                Settings.System.putInt(getContentResolver(),
                                                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                        Settings.System.SCREEN_BRIGHTNESS);
                                                            }
                                                            curBrightnessValue = 203;
                                                            brightness = 203;
                                                            upanddowntext.setText("84 %");
                                                            Settings.System.putInt(getContentResolver(),
                                                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                    Settings.System.SCREEN_BRIGHTNESS);
                                                        }
                                                        curBrightnessValue = 186;
                                                        brightness = 186;
                                                        upanddowntext.setText("78 %");
                                                        Settings.System.putInt(getContentResolver(),
                                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                                Settings.System.SCREEN_BRIGHTNESS);
                                                    }
                                                    curBrightnessValue = 168;
                                                    brightness = 168;
                                                    upanddowntext.setText("71 %");
                                                    Settings.System.putInt(getContentResolver(),
                                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                            Settings.System.SCREEN_BRIGHTNESS);
                                                }
                                                curBrightnessValue = 151;
                                                brightness = 151;
                                                upanddowntext.setText("65 %");
                                                Settings.System.putInt(getContentResolver(),
                                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                        Settings.System.SCREEN_BRIGHTNESS);
                                            }
                                            curBrightnessValue = 135;
                                            brightness = 135;
                                            upanddowntext.setText("58 %");
                                            Settings.System.putInt(getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS);
                                        }
                                        curBrightnessValue = 117;
                                        brightness = 117;
                                        upanddowntext.setText("52 %");
                                        Settings.System.putInt(getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS);
                                    }
                                    curBrightnessValue = 100;
                                    brightness = 100;
                                    upanddowntext.setText("45 %");
                                    Settings.System.putInt(getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS);
                                }
                                curBrightnessValue = 83;
                                brightness = 83;
                                upanddowntext.setText("39 %");
                                Settings.System.putInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);
                            }
                            curBrightnessValue = 66;
                            brightness = 66;
                            upanddowntext.setText("32 %");
                            Settings.System.putInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS);
                        }
                        curBrightnessValue = 50;
                        brightness = 50;
                        upanddowntext.setText("26 %");
                        Settings.System.putInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                        curBrightnessValue = Settings.System.getInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);
                    }
                    curBrightnessValue = 33;
                    brightness = 33;
                    upanddowntext.setText("19 %");
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                    curBrightnessValue = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                }
                curBrightnessValue = 16;
                brightness = 16;
                upanddowntext.setText("13 %");
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
                curBrightnessValue = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            }
        }
        curBrightnessValue = 0;
        brightness = 0;
        upanddowntext.setText("6 %");
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);

        // Only this last read-back catches the exception; the reads inside the steps pass it to
        // the caller.
        try {
            curBrightnessValue = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the total-time label and fonts, then starts a new background thread. Once a second it
     * posts a UI update that moves the seek bar and the elapsed label to the current position and
     * finishes the activity at the end. With the default vDuration of 1000, the first tick a
     * second in usually finishes it, and with 0 the first tick always does. playVideo and
     * onRestart each start one such thread.
     */
    private void startingUp() {

        totaltime.setText(getTimeString(vDuration));//video view duration
        totaltime.setTypeface(type);
        currenttime.setTypeface(type);
        songname.setTypeface(type);

        Thread timeThread = new Thread() {
            @Override
            public void run() {
                do {
                    try {
                        sleep(1000);
                        // Views may only be touched on the main thread, so the update is posted
                        // there rather than run on the timer thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                seek_bar.setProgress(videoView.getCurrentPosition());
                                currenttime.setText(getTimeString(videoView.getCurrentPosition())+"");
                                // The activity closes once the position reaches or passes
                                // vDuration.
                                if (videoView.getCurrentPosition() >= vDuration) {
                                    finish();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An interrupt or any other failure ends this thread's loop for good.
                        break;
                    }
                }
                while (playing);
            }
        };
        timeThread.start();
    }//end of startingUP

    // Methods
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }



    /**
     * Takes a View so it can serve as a click handler; it stops playback before closing the
     * activity.
     */
    public void onback(View view) {
        videoView.stopPlayback();
        finish();
    }

    @Override
    public void onBackPressed() {
        // In direct mode back closes at once, even while the help overlay is showing. Otherwise
        // the first back hides a visible help overlay and the next one closes the activity.
        if (directMode == 1)
            finish();
        else {
            if (findViewById(R.id.helpneed).getVisibility() == View.VISIBLE)
                findViewById(R.id.helpneed).setVisibility(View.GONE);
            else
                super.onBackPressed();
        }
    }

    /**
     * Static, so it belongs to the class rather than to one instance and stays set after this
     * activity finishes, until the next onCreate overwrites it.
     */
    static Uri data;

    /**
     * Display name for intent data: the last path segment for a file uri, or the media-store TITLE
     * of the first row for a content uri. An empty query or any other scheme gives null. The
     * cursor is closed on both content paths.
     */
    public String getFilename(Uri uri) {
        Context inContext = getApplicationContext();
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            return uri.getLastPathSegment();
        } else if (scheme.equals("content")) {
            Cursor cursor = inContext.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Video.VideoColumns.TITLE}, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.TITLE);
                cursor.moveToFirst();
                String s = cursor.getString(columnIndex);
                cursor.close();
                return s;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Shows the help overlay on the first launch only. The "firstboot" flag in the private
     * BOOT_PREF file defaults to true and is stored as false right away. It needs the content view
     * to be set before it is called.
     */
    public void runonetime() {
        SharedPreferences pref = getSharedPreferences("BOOT_PREF", MODE_PRIVATE);
        if (pref.getBoolean("firstboot", true)) {
            findViewById(R.id.helpneed).setVisibility(View.VISIBLE);
            SharedPreferences.Editor e = getSharedPreferences("BOOT_PREF", MODE_PRIVATE)
                    .edit().putBoolean("firstboot", false);
            e.apply();
        }
    }


    /**
     * Handles every touch on the video. A press stores the reference point, a move beyond the
     * tolerance changes the volume one step per event, and a lift hides the centre panel and
     * toggles the control bars.
     */
    View.OnTouchListener videoViewTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Measured on every event, so the halves follow the current orientation.
            totalHeight = findViewById(R.id.total).getHeight();
            totalWidth = findViewById(R.id.total).getWidth();

            x = (int) event.getX();
            y = (int) event.getY();
            switch (event.getAction()) {
                // Start of a gesture: the swipe reference point becomes the touch point.
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    startY = y;
                    lastY = y;
                    startX = x;
                    lastX = x;
                    break;
                // Every lift toggles the control bars, including the lift that ends a volume
                // swipe.
                case MotionEvent.ACTION_UP:
                    Log.e("","msg up up up");
                    if (findViewById(R.id.centrebrightandvolume).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);
                    }
                    // With toolbarMode at its initial 0, neither of the first two toolbar branches
                    // runs.
                    if ((toolbarMode == 1) && (findViewById(R.id.top).getVisibility() == View.GONE)) {
                        top.startAnimation(animTDown);
                        findViewById(R.id.top).setVisibility(View.VISIBLE);
                    } else if ((toolbarMode == 1) && (findViewById(R.id.top).getVisibility() == View.VISIBLE)) {
                        top.startAnimation(animTUp);
                        findViewById(R.id.top).setVisibility(View.GONE);
                        findViewById(R.id.changeori).setVisibility(View.GONE);
                    } else if ((findViewById(R.id.centrebrightandvolume).getVisibility() == View.VISIBLE) && (findViewById(R.id.top).getVisibility() == View.GONE)) {
                        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);
                    }
                    // The visibility of the bottom bar is the toggle state: allclose hides it and
                    // openall shows it.
                    if (findViewById(R.id.below).getVisibility() == View.VISIBLE) {
                        allclose();
                    } else {
                        openall();
                    }

                    break;
                // Example: lastY 300 and y 292 give a distance of 8. That is above the 5-pixel
                // tolerance, and since lastY is greater the finger moved up, so onSwipeTop raises
                // the volume one step.
                case MotionEvent.ACTION_MOVE:

                    float upTop = Math.abs(y - lastY);
                    if (lastY > y) {
                        if (upTop > Touch_tol) {
                            // Cleared first so that on the left half, where the swipe methods set
                            // no text, the panel shows nothing.
                            upanddowntext.setText("");
                            onSwipeTop();
                        }
                    } else {
                        if (upTop > Touch_tol) {
                            upanddowntext.setText("");
                            onSwipeBottom();
                        }
                    }

                    // Updated on every move, so each step needs more than 5 pixels between two
                    // consecutive events, and slow drags never add up to a step.
                    lastY = y;
                    break;


            }
            // Returning true consumes every event, so the VideoView does not handle these touches
            // itself.
            return true;
        }

    };

    /**
     * Runs once the VideoView's player is prepared. It finds the video's path on disk and, if one
     * is found, adds the .srt file of the same name as a timed-text track. It then routes each cue
     * into the two subtitle views.
     */
    MediaPlayer.OnPreparedListener onPreparedListener=new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            Uri videoURI;
            if(directMode!=1){
                // The id of the entry at index, appended to the external video content uri, names
                // that video's media-store row.
                videoURI= Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI+"/"+videoDetails.get(index).getId());
            }else{
                if(data!=null) {
                    videoURI = data;
                }
                else{
                    videoURI =Uri.parse(videoUri) ;
                }
            }
            // The DATA path of that row, or the uri's own path for a file uri; a uri with no such
            // row stops the subtitle setup here.
            String path=getRealPathFromURI(getApplicationContext(),videoURI);
            // Without a path on disk there is no subtitle file beside the video.
            if (path == null)
                return;
            // Example: /sdcard/Movies/clip.mp4 becomes /sdcard/Movies/clip, so the subtitle file
            // is /sdcard/Movies/clip.srt. A path with no dot keeps its whole name.
            int k=path.lastIndexOf(".");
            if (k >= 0)
                path = path.substring(0, k);
            Log.e("", " real path from uri "+path);
            subtitleFile=new File(path+".srt");
            try {
                // A missing or unreadable file ends in the catches below, and the video plays
                // without subtitles.
                mp.addTimedTextSource(subtitleFile.getPath(), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                // The track just added is the last one.
                mp.selectTrack(mp.getTrackInfo().length - 1);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaPlayer.OnTimedTextListener listener =new MediaPlayer.OnTimedTextListener() {

                public   void onTimedText(MediaPlayer mp, TimedText text) {

                    // A null cue is logged, and both views are cleared rather than keeping the
                    // previous line.
                    if (text == null) {
                        Log.e("","no subtitles");

                    }
                    subtitles.setText(text == null ? "" : text.getText());
                    subtitlesdown.setText(text == null ? "" : text.getText());
                }
            };
            mp.setOnTimedTextListener(listener);
        }
    };


}
