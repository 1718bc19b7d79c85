package peltetec.webrowser.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's videos under Robolectric: the media store's video table (a content provider for
 * MediaStore's authority, registered by mediaStore) and the player behind VideoView (Robolectric's
 * media-player shadow, with the device's parts below as shadows in robolectric.properties).
 */
public final class DeviceVideos {

    private DeviceVideos() {
    }

    /**
     * Puts the given videos in the device's media store, each a file (its name is the title), its
     * length in ms and the time it was added in epoch seconds, and lets the player play them.
     */
    public static void mediaStore(Object... fileLengthAdded) {
        Store store = new Store();
        for (int i = 0; i < fileLengthAdded.length; i += 3) {
            store.rows.add(new Object[]{(long) (i / 3 + 1), fileLengthAdded[i], fileLengthAdded[i + 1], fileLengthAdded[i + 2]});
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i / 3 + 1);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo((Integer) fileLengthAdded[i + 1], 0));
        }
        ContentProviderController.of(store).create(MediaStore.AUTHORITY);
    }

    /** The media store's video table: the columns the app asks for, its path filter and its order. */
    private static class Store extends ContentProvider {
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                String path = ((File) row[1]).getPath();
                boolean one = uri.getPathSegments().size() > 3;
                if ((one && row[0].equals(ContentUris.parseId(uri))) || (!one && (selectionArgs == null
                        || path.contains(selectionArgs[0].replace("%", ""))))) {
                    found.add(row);
                }
            }
            // By the time added, which is also the order of the time taken.
            found.sort((a, b) -> Long.compare((Long) a[3], (Long) b[3]));
            if (sortOrder != null && sortOrder.toLowerCase().endsWith("desc")) {
                Collections.reverse(found);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : found) {
                Object[] values = new Object[projection.length];
                File file = (File) row[1];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Video.Media._ID: values[c] = row[0]; break;
                        case MediaStore.Video.Media.DISPLAY_NAME: values[c] = file.getName(); break;
                        case MediaStore.Video.Media.TITLE: values[c] = file.getName().replaceAll("\\.[^.]*$", ""); break;
                        case MediaStore.Video.Media.DURATION: values[c] = row[2]; break;
                        case MediaStore.Video.Media.DATE_ADDED: values[c] = row[3]; break;
                        case MediaStore.Video.Media.DATA: values[c] = file.getPath(); break;
                        default: values[c] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /** A video's thumbnail: a picture in a colour of its own. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            long id = ContentUris.parseId(uri);
            File thumb = new File(getContext().getCacheDir(), "thumb" + id + ".png");
            Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (int) (id * 0x3A5F91) & 0xFFFFFF);
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(thumb, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The player as on a device: it has its native part, which tells the player's time keeper
     * (and so its subtitles) when playing starts and pauses.
     */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @RealObject
        MediaPlayer player;

        @Implementation
        @Override
        protected void start() {
            // A device has read a small subtitle file long before its player starts.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("TimedTextReadThread")) {
                    try {
                        thread.join(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            super.start();
            tell(6, 0); // MEDIA_STARTED
        }

        @Implementation
        @Override
        protected void _pause() {
            super._pause();
            tell(7, 0); // MEDIA_PAUSED
        }

        /** Tells the time keeper when the playing reaches the given time. */
        @Implementation
        protected void _notifyAt(long mediaTimeUs) {
            tell(98, Math.max(0, mediaTimeUs / 1000 - getCurrentPosition())); // MEDIA_NOTIFY_TIME
        }

        private void tell(int what, long delayMillis) {
            ReflectionHelpers.setField(player, "mNativeContext", 1L);
            Handler events = ReflectionHelpers.getField(player, "mEventHandler");
            events.sendMessageDelayed(events.obtainMessage(what), delayMillis);
        }
    }

    /** File descriptors as on a device: a duplicate reads the file on its own. */
    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class DeviceFiles extends ShadowLinux {
        private static final List<FileInputStream> OPEN = new ArrayList<>();

        @Implementation
        protected FileDescriptor dup(FileDescriptor fd) throws IOException {
            File copy = File.createTempFile("dup", null);
            copy.deleteOnExit();
            Files.write(copy.toPath(), new FileInputStream(fd).readAllBytes());
            FileInputStream in = new FileInputStream(copy);
            OPEN.add(in);
            return in.getFD();
        }

        @Implementation
        protected int readBytes(FileDescriptor fd, Object buffer, int offset, int count) throws IOException {
            return Math.max(0, new FileInputStream(fd).read((byte[]) buffer, offset, count));
        }
    }

    /**
     * VideoView as on a device: its own code runs, with a MediaPlayer, and its surface is made
     * when it is attached to the window. Robolectric's default VideoView shadow has no player.
     */
    @Implements(VideoView.class)
    public static class DeviceVideoView extends ShadowSurfaceView {
        @Implementation
        protected void onAttachedToWindow() {
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }
}
