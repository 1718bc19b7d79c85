/*
 * Runs downloads through DownloadNotificationService and checks what the downloads screen, its
 * notification, the saved files and the file manager show. Each test starts the service with the
 * intent the browser would send and opens DownloadInfo. It then polls the screen's texts and list
 * rows until they match, since OkDownload works on its own threads. TestServer serves files that
 * finish at once. A loopback socket server sends part of a file and then stalls, so a download
 * stays running for pause, resume, retry and cancel. processStart clears the singletons a new
 * process would start without, and stopDownloads ends transfers and connections after each test.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import peltetec.webrowser.activity.DownloadInfo;
import peltetec.webrowser.downloads.backgroundService.DownloadNotificationService;
import peltetec.webrowser.downloads.database.DownloadImageDatabase;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.start.Device;

/** A download from the service's intent to the list, its row's buttons, the notification and the file manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * 16 characters repeated 4096 times make 65,536 bytes of ASCII, which the rows show as 64.00
     * kb.
     */
    static final String NOTES = "0123456789abcdef".repeat(4096);
    /** A server that sends 64 KB of the asked range of a 1 MB file, then nothing; it keeps each request line and Range. */
    static String stallingUrl;
    /**
     * Written by the accept thread and read by the tests, hence copy-on-write lists.
     */
    static final List<String> stalledRequests = new CopyOnWriteArrayList<>();
    static final List<Socket> stalledSockets = new CopyOnWriteArrayList<>();

    /**
     * Built on the first download of a test and reused for the later ones.
     */
    ServiceController<DownloadNotificationService> service;
    ActivityController<DownloadInfo> downloads;
    Activity screen;
    RecyclerView list;

    @BeforeClass
    public static void serve() throws Exception {
        TestServer.serve("files.example/notes.txt", NOTES, "files.example/photos.zip", "PK zip stand-in");
        // Port 0 lets the system pick a free port; only loopback connections are accepted.
        ServerSocket stalling = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        stallingUrl = "http://127.0.0.1:" + stalling.getLocalPort() + "/big.bin";
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = stalling.accept();
                    stalledSockets.add(socket);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String request = in.readLine();
                    // Headers are read up to the blank line, and only the Range header is added to
                    // the kept request line.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        request += line.startsWith("Range:") ? " " + line : "";
                    }
                    stalledRequests.add(request);
                    Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(request);
                    range.find();
                    long from = Long.parseLong(range.group(1));
                    // An open range ends at the last byte of the 1 MB file: "bytes=65536-" gives
                    // from 65536, to 1048575 and a Content-Length of 983040.
                    long to = range.group(2).isEmpty() ? (1 << 20) - 1 : Long.parseLong(range.group(2));
                    socket.getOutputStream().write(("HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + (1 << 20)
                            + "\r\nContent-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    // At most 64 KB of zeros are sent and the socket is left open, so the client
                    // keeps waiting for the rest.
                    socket.getOutputStream().write(new byte[(int) Math.min(65536, to - from + 1)]);
                } catch (Exception e) {
                    // the client went away
                }
            }
        });
        // A daemon thread, so the endless accept loop does not keep the JVM running after the
        // tests.
        accept.setDaemon(true);
        accept.start();
    }

    /** A process start on a device with room on its storage: the manifest's content providers made, nothing left from the last test. */
    @Before
    public void processStart() throws Exception {
        // Without this, the database and OkDownload singletons would carry the previous test's
        // application and state; null makes the app build new ones.
        for (Field field : new Field[]{DownloadImageDatabase.class.getDeclaredField("INSTANCE"), OkDownload.class.getDeclaredField("singleton")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider keeps its path roots per authority in this static cache; clearing it makes
        // them resolve against this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Device.installProviders();
        // Reports free blocks for the download folder, so the app finds room on storage.
        ShadowStatFs.registerStats(folder(), 100000, 100000, 100000);
        // Granted up front, so downloads start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopDownloads() throws Exception {
        // Cancels whatever is still running and closes the stalled connections, so nothing carries
        // into the next test.
        OkDownload.with().downloadDispatcher().cancelAll();
        for (Socket socket : stalledSockets) {
            socket.close();
        }
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "IndianBrowserDownloads");
    }

    /** Starts the service, as the system would, with the intent the browser sends for a page's download link. */
    void download(String url, String mimeType) {
        Application app = RuntimeEnvironment.getApplication();
        // Same extras as the browser sends. The file name is guessed from the URL and MIME type,
        // Content-Disposition is null and the length is -1.
        Intent intent = new Intent(app, DownloadNotificationService.class).setAction("download information")
                .putExtra("download url", url).putExtra("download filename", URLUtil.guessFileName(url, null, mimeType))
                .putExtra("download userAgent", "Mozilla/5.0").putExtra("download contentDispo", (String) null)
                .putExtra("download mimetype", mimeType).putExtra("download contentLength", -1L);
        // The service is created once. bindService for it is wired to the binder its onBind
        // returns, so a bind from the app reaches this instance.
        if (service == null) {
            service = Robolectric.buildService(DownloadNotificationService.class, intent).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadNotificationService.class), service.get().onBind(intent));
        }
        // Each later download is another start command to the same service.
        service.withIntent(intent).startCommand(0, 1);
    }

    void openDownloads() {
        downloads = Robolectric.buildActivity(DownloadInfo.class).setup();
        showDownloads();
    }

    void showDownloads() {
        screen = downloads.get();
        list = screen.findViewById(R.id.downloadFragment); // the fragment's root, its RecyclerView, takes the tag's id
    }

    /** Runs the app until the list has that many rows and the screen shows each text as many times as given. */
    void waitFor(int rows, String... texts) {
        try {
            // A text listed twice must show at least twice: waitFor(2, "Open", "Open") needs two
            // Open buttons, not one.
            Device.waitUntil(() -> list.getChildCount() == rows && Arrays.stream(texts).allMatch(text ->
                    Collections.frequency(Device.texts(screen), text) >= Collections.frequency(Arrays.asList(texts), text)), 10000);
        } catch (AssertionError e) {
            // On a timeout, the row count and the screen's texts go into the failure message.
            throw new AssertionError(list.getChildCount() + " rows: " + Device.texts(screen), e);
        }
    }

    void click(String name, int button) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches rows by name, so every row with that name gets the click and no match clicks
            // nothing.
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(button).performClick();
            }
        }
    }

    /** Runs the app until the stalling server is asked for the rest of its file, from where it stopped. */
    void waitForResume(int asked) {
        // Only requests after the first asked ones count, and only a range starting at a non-zero
        // offset: "bytes=65536-" matches, "bytes=0-" does not.
        Device.waitUntil(() -> stalledRequests.stream().skip(asked).anyMatch(request -> request.matches(".*bytes=[1-9].*")), 10000);
    }

    String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aDownloadIsSavedAndItsRowShowsItsProgressUntilCompletedAlsoWhenTheScreenTurns() throws Exception {
        download("http://files.example/notes.txt", "text/plain");
        openDownloads();
        // The finished row shows 64.00 kb twice.
        waitFor(1, "notes.txt", "64.00 kb", "64.00 kb", "COMPLETED", "Open");
        assertEquals(NOTES, new String(Files.readAllBytes(new File(folder(), "notes.txt").toPath()), StandardCharsets.UTF_8));
        // A speed text ending in B/s stays on the row.
        assertTrue(Device.texts(screen).stream().anyMatch(text -> text.endsWith("B/s")));
        ProgressBar bar = list.getChildAt(0).findViewById(R.id.downloadProgressBar);
        // Progress is counted in bytes, so a finished bar stands at 65536 of 65536.
        assertEquals(NOTES.length() + "/" + NOTES.length(), bar.getProgress() + "/" + bar.getMax());

        // A recreate is a screen turn; showDownloads picks up the new activity and its list.
        downloads.recreate();
        showDownloads();
        waitFor(1, "notes.txt", "COMPLETED");
    }

    @Test
    public void aDataImageIsSavedWithItsTypeAndAFailedDownloadSaysError() {
        // A data URL carries its content inline; the saved file is named by a number and gets the
        // extension for image/png.
        download("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", "image/png");
        Device.waitUntil(() -> folder().list() != null && folder().list().length == 1, 10000);
        assertTrue(folder().list()[0], folder().list()[0].matches("-?\\d+\\.png"));

        // gone.txt is not among the served files, and the test expects its download to fail.
        download("http://files.example/gone.txt", "text/plain");
        openDownloads();
        // The failed download keeps its row, with an error state and a Retry button.
        waitFor(1, "gone.txt", "ERROR", "Retry");
    }

    @Test
    public void rowButtonsPauseResumeRetryRemoveOpenAndDelete() throws Exception {
        download(stallingUrl, "application/octet-stream");
        download("http://files.example/notes.txt", "text/plain");
        openDownloads();
        // big.bin stays running on the stalling server while notes.txt finishes.
        waitFor(2, "big.bin", "Pause", "Open");
        click("big.bin", R.id.pause);
        waitFor(2, "PAUSED", "Resume");
        // Requests made so far, so the wait below looks only at the one that resume sends.
        int asked = stalledRequests.size();
        click("big.bin", R.id.resume);
        waitFor(2, "Pause");
        waitForResume(asked);
        // Closing every socket drops the transfer midway, so Retry has to ask again from where it
        // stopped.
        for (Socket socket : stalledSockets) {
            socket.close(); // the connection drops
        }
        Device.waitFor(500);
        asked = stalledRequests.size();
        click("big.bin", R.id.retry);
        waitForResume(asked);
        click("big.bin", R.id.pause);
        // Two Remove texts are expected, one per row.
        waitFor(2, "Remove", "Remove");
        click("big.bin", R.id.remove);
        waitFor(1, "notes.txt");

        click("notes.txt", R.id.open);
        // Open starts a chooser whose EXTRA_INTENT is the view intent. That intent carries a
        // content URI under the app's provider authority and the file's type.
        Intent view = Device.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://peltetec.webrowser.provider/downloads/notes.txt text/plain", view.getDataString() + " " + view.getType());
        click("notes.txt", R.id.deleteItem);
        // Delete removes both the row and the file.
        waitFor(0);
        assertFalse(new File(folder(), "notes.txt").exists());
    }

    @Test
    public void theNotificationShowsWhileDownloadingAndItsButtonsAct() throws Exception {
        download(stallingUrl, "application/octet-stream");
        openDownloads();
        waitFor(1, "Pause");
        // Actions 0 to 2 are StartAll, StopAll and Exit, the order the sends below depend on.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("StartAll StopAll Exit", notification.actions[0].title + " " + notification.actions[1].title + " " + notification.actions[2].title);

        // StopAll pauses the running download; StartAll then resumes it from a non-zero offset.
        notification.actions[1].actionIntent.send();
        waitFor(1, "PAUSED");
        int asked = stalledRequests.size();
        notification.actions[0].actionIntent.send();
        waitFor(1, "Pause");
        waitForResume(asked);

        // Tapping the notification itself opens the downloads screen.
        notification.contentIntent.send();
        Device.waitFor(100);
        assertEquals(DownloadInfo.class.getName(), Device.nextStarted().getComponent().getClassName());
        // Exit stops the service and takes it out of the foreground.
        notification.actions[2].actionIntent.send();
        Device.waitFor(100);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void theListIsNewestFirstAndACategoryListsTheFinishedOnesOfItsKindAndATapOpensOne() {
        download("http://files.example/notes.txt", "text/plain");
        download("http://files.example/photos.zip", "application/zip");
        openDownloads();
        waitFor(2, "Open", "Open");
        // photos.zip was started second and is listed first, so the list is newest first.
        assertEquals("photos.zip notes.txt", name(0) + " " + name(1));
        ((GridView) screen.findViewById(R.id.fileManagerGrid)).performItemClick(null, 3, 3); // Document
        Intent documents = Device.nextStarted();
        // Here the Document category gets only the finished text file, notes.txt, not photos.zip.
        List<DownloadUpdateEntity> files = documents.getParcelableArrayListExtra("fileLists");
        assertEquals(1, files.size());
        assertEquals("notes.txt", files.get(0).downloadname);

        // The file manager is started from that intent and lists what it carries.
        Activity manager = Device.start(documents);
        RecyclerView rows = manager.findViewById(R.id.managerDataRecyclerView);
        Device.waitUntil(() -> rows.getChildCount() == 1 && Device.texts(manager).contains("notes.txt"), 10000);
        rows.getChildAt(0).performClick();
        Intent view = Device.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://peltetec.webrowser.provider/downloads/notes.txt", view.getDataString());
    }

    @Test
    public void aSecondFileIsDownloadedTooAndTheSameAddressIsNotDownloadedAgain() {
        download("http://files.example/notes.txt", "text/plain");
        openDownloads();
        waitFor(1, "Open");
        download("http://files.example/photos.zip", "application/zip");
        // A second download of notes.txt is asked for after its first has finished.
        download("http://files.example/notes.txt", "text/plain");
        waitFor(2, "Open", "Open");
        // Gives a duplicate time to appear before the rows and files are counted.
        Device.waitFor(500);
        assertEquals(2, list.getChildCount());
        String[] files = folder().list();
        Arrays.sort(files);
        // Two files only: the repeated address made no second notes.txt.
        assertEquals("[notes.txt, photos.zip]", Arrays.toString(files));
    }

    @Test
    public void cancelMidWayDeletesThePartialFileAndOpeningAMissingFileSaysSo() {
        download(stallingUrl, "application/octet-stream");
        download("http://files.example/notes.txt", "text/plain");
        openDownloads();
        File partial = new File(folder(), "big.bin");
        waitFor(2, "Cancel", "Open");
        // Waits until the partial file is on disk, so the cancel below has something to delete.
        Device.waitUntil(partial::exists, 10000);
        click("big.bin", R.id.cancel);
        waitFor(1, "notes.txt");
        assertFalse(partial.exists());

        // The file is deleted without the app knowing, so its row still points at it.
        assertTrue(new File(folder(), "notes.txt").delete());
        click("notes.txt", R.id.open);
        assertEquals("this file is not exist in your directory", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of opening, and no activity is started.
        assertNull(Device.nextStarted());
    }
}
