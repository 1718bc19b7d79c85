package peltetec.webrowser.downloads.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.uriSerializer.UriDeserializer;
import peltetec.webrowser.downloads.uriSerializer.UriSerializer;

/**
 * Room converter pair that stores a DownloadTask as Gson JSON text. Uri gets its own adapters
 * because Gson cannot build the abstract Uri class by itself.
 */
public class TaskConverter {
    @TypeConverter
    public static String fromDownloadTask(DownloadTask task) {
        return new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(task);
    }

    @TypeConverter
    public static DownloadTask toDownloadTask(String jsonString) {
        return new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create().fromJson(jsonString, DownloadTask.class);
    }
}
