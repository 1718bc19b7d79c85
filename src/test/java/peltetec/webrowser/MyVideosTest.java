/*
 * Robolectric tests, at a fixed 360x640dp xhdpi screen with native graphics, of the My Videos list
 * and the PlayingVideo player. twoVideos writes two videos into a temporary folder and registers
 * them with the media store. One of them sits in the download folder beside an .srt file. tab
 * waits for loading, then reads the list of one pager fragment. play clicks a row and builds the
 * player from the intent that click started. The tests drive the player through the touch and back
 * helpers and the Device clock, and pause each player controller when they finish.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import peltetec.webrowser.activity.MyVideos;
import peltetec.webrowser.activity.PlayingVideo;
import peltetec.webrowser.start.Device;
import peltetec.webrowser.start.DeviceVideos;

/** My Videos lists the device's videos, plays them, and shows their subtitles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyVideosTest {

    /**
     * Each test gets fresh files, removed after it ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A video from the camera and a newer one downloaded with its subtitles. */
    private void twoVideos() throws Exception {
        // Only files in this folder appear on the second tab; there Concert is the single row.
        File downloads = folder.newFolder("IndianBrowserDownloads");
        // One cue, shown from second 1 to second 9. It shares the base name of Concert.mp4, which
        // is how the player finds it.
        Files.write(new File(downloads, "Concert.srt").toPath(), "1\n00:00:01,000 --> 00:00:09,000\nHello there\n".getBytes());
        // Each video is given as file, duration in milliseconds and a timestamp. Concert's is the
        // larger, so it lists first. The durations show as "02:05" (125500 ms is 2 min 5.5 s, and
        // the half second is dropped) and "01:00".
        DeviceVideos.mediaStore(folder.newFile("Holiday.mp4"), 125500, 1600000000L,
                new File(downloads, "Concert.mp4"), 60000, 1700000000L);
    }

    private ListView tab(MyVideos videos, int page) {
        // One second of the Device clock lets the fragments fill their lists before they are read.
        Device.waitFor(1000);
        // page indexes the fragment manager's fragments: 0 is the tab of all videos, 1 is the
        // downloads tab.
        return (ListView) videos.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.localVideoList);
    }

    private ActivityController<PlayingVideo> play(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, 0);
        // The click only records the intent; the player is built and brought to resumed from that
        // intent.
        return Robolectric.buildActivity(PlayingVideo.class, Device.nextStarted()).setup();
    }

    @Test
    public void eachTabListsItsVideosNewestFirstWithTheirThumbnails() throws Exception {
        twoVideos();
        ActivityController<MyVideos> controller = Robolectric.buildActivity(MyVideos.class).setup();
        MyVideos videos = controller.get();
        ListView all = tab(videos, 0);
        List<String> texts = Device.texts(videos);
        // The screen's texts are the failure message, so a wrong count shows what was listed.
        assertEquals(texts.toString(), 2, all.getCount());
        assertTrue(texts.toString(), texts.indexOf("Concert.mp4") < texts.indexOf("Holiday.mp4"));
        assertTrue(texts.containsAll(List.of("01:00", "02:05")));
        assertTrue(texts.stream().anyMatch(text -> text.matches("13/09/2020 \\d\\d:\\d\\d [AP]M")));
        ImageView thumbnail = all.getChildAt(1).findViewById(R.id.icon);
        // Row 1 is Holiday, the older video; its thumbnail bitmap is 160 pixels wide.
        assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertEquals(1, tab(videos, 1).getCount());

        // Made again by the system, as after the process was ended, each tab keeps its list.
        videos = controller.recreate().get();
        assertEquals(2, tab(videos, 0).getCount());
        assertEquals(1, tab(videos, 1).getCount());
    }

    @Test
    public void aTappedVideoPlaysWithItsControls() throws Exception {
        twoVideos();
        ActivityController<PlayingVideo> controller = play(tab(Robolectric.buildActivity(MyVideos.class).setup().get(), 0), 0);
        PlayingVideo player = controller.get();
        VideoView video = player.findViewById(R.id.videoView);
        TextView time = player.findViewById(R.id.currenttime);
        // Waits up to 5 s for the clock to pass one second of playback, shown as HH:MM:SS.
        Device.waitUntil(() -> time.getText().toString().matches("00:00:0[1-9]"), 5000);
        assertTrue(video.isPlaying());
        // Row 0 is Concert, so the total is its 60000 ms shown as 00:01:00.
        assertTrue(Device.texts(player).containsAll(List.of("Concert.mp4", "00:01:00")));

        ImageView pause = player.findViewById(R.id.btnPauseResume);
        pause.performClick();
        assertFalse(video.isPlaying());
        pause.performClick();
        assertTrue(video.isPlaying());

        SeekBar seek = player.findViewById(R.id.videoProgress);
        // A tap at the bar's middle seeks to about half of 60000 ms, which is 30000 and above the
        // 20000 checked.
        touch(seek, seek.getWidth() / 2, seek.getHeight() / 2, 0);
        Device.waitFor(100);
        assertTrue(video.getCurrentPosition() > 20000);

        // The button switches between landscape and portrait on each click.
        player.findViewById(R.id.changeori).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.changeori).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // A tap with no movement on the video hides the lower controls; a second tap shows them
        // again.
        touch(video, 100, 300, 0);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.below).getVisibility());
        touch(video, 100, 300, 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.below).getVisibility());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A 20-pixel upward drag on the right side raises the music volume by one step; the same
        // drag on the left side leaves the volume unchanged.
        touch(video, video.getWidth() - 100, 300, -20);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(video, 100, 300, -20);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The help overlay shows on first play. The first Back only hides it; the second Back
        // finishes the player.
        assertEquals(View.VISIBLE, player.findViewById(R.id.helpneed).getVisibility());
        back(player);
        assertEquals(View.GONE, player.findViewById(R.id.helpneed).getVisibility());
        assertFalse(player.isFinishing());
        back(player);
        assertTrue(player.isFinishing());
        controller.pause();
    }

    @Test
    public void theSubtitlesBesideAVideoShowWhileItPlays() throws Exception {
        twoVideos();
        ListView downloaded = tab(Robolectric.buildActivity(MyVideos.class).setup().get(), 1);
        ActivityController<PlayingVideo> controller = play(downloaded, 0);
        TextView subtitles = controller.get().findViewById(R.id.subtitles);
        // Empty at start, because the only cue begins at second 1.
        assertEquals("", subtitles.getText().toString());
        Device.waitUntil(() -> subtitles.getText().toString().trim().equals("Hello there"), 5000);
        controller.pause();
    }

    @Test
    public void aVideoFileOpenedDirectlyPlaysWithItsSubtitlesAndOneThatCannotPlayIsSaidSo() throws Exception {
        twoVideos();
        Uri concert = Uri.fromFile(new File(folder.getRoot(), "IndianBrowserDownloads/Concert.mp4"));
        // Gives the shadow player a 60000 ms duration and no preparation delay for this file.
        // Without it, the file could not be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), concert),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Opened straight from a view intent, without the list; the subtitles are still found
        // beside the file.
        ActivityController<PlayingVideo> controller = Robolectric.buildActivity(PlayingVideo.class,
                new Intent(Intent.ACTION_VIEW, concert)).setup();
        TextView subtitles = controller.get().findViewById(R.id.subtitles);
        Device.waitUntil(() -> subtitles.getText().toString().trim().equals("Hello there"), 5000);
        assertTrue(Device.texts(controller.get()).containsAll(List.of("Concert.mp4", "00:01:00")));
        controller.pause();

        // The text file has no media info registered, so preparing it fails; an alert is shown,
        // with the file name on screen.
        Uri notes = Uri.fromFile(folder.newFile("Notes.txt"));
        controller = Robolectric.buildActivity(PlayingVideo.class, new Intent(Intent.ACTION_VIEW, notes)).setup();
        Device.waitFor(100);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(Device.texts(controller.get()).contains("Notes.txt"));
        controller.pause();
    }

    @Test
    public void theHelpShowsOnlyTheFirstTimeAndAVideoWithoutSubtitlesPlaysWithout() throws Exception {
        twoVideos();
        ListView list = tab(Robolectric.buildActivity(MyVideos.class).setup().get(), 0);
        // The first player is paused before the second opens. The help that showed on the first
        // play is gone on the second.
        assertEquals(View.VISIBLE, play(list, 0).pause().get().findViewById(R.id.helpneed).getVisibility());
        ActivityController<PlayingVideo> controller = play(list, 1);
        assertEquals(View.GONE, controller.get().findViewById(R.id.helpneed).getVisibility());
        // Holiday has no .srt beside it, so it plays while the subtitle view stays empty.
        Device.waitFor(1500);
        assertTrue(((VideoView) controller.get().findViewById(R.id.videoView)).isPlaying());
        assertEquals("", ((TextView) controller.get().findViewById(R.id.subtitlesdown)).getText().toString());
        controller.pause();
    }

    /** A finger put down at (x, y), moved by dy and lifted. */
    private static void touch(View view, int x, int y, int dy) {
        // All events share one down time and event time; only their kind and position differ.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dy of 0 the gesture is a plain tap: down and up at the same point.
        if (dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void back(PlayingVideo player) {
        // Back is sent as a key-down then key-up pair through dispatchKeyEvent, so the activity's
        // key handling sees both halves.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
