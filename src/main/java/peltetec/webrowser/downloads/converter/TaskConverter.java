/*
 * Lets Room keep an okdownload DownloadTask in a single text column by turning it into JSON and
 * back with Gson. Each call builds a fresh Gson. Writing registers UriSerializer for Uri fields,
 * while reading registers UriDeserializer plus an inline File adapter, so the two sides must stay
 * matched for a stored row to read back.
 */
package peltetec.webrowser.downloads.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.uriSerializer.UriDeserializer;
import peltetec.webrowser.downloads.uriSerializer.UriSerializer;

import java.io.File;
import java.lang.reflect.Type;

public class TaskConverter {
    @TypeConverter
    public static String fromDownloadTask(DownloadTask task) {
        return new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(task);
    }

    @TypeConverter
    public static DownloadTask toDownloadTask(String jsonString) {
        return new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer())
                // A File is made again from its path: Gson leaves out its transient prefix length,
                // without which the path would count as relative to the working folder.
                .registerTypeAdapter(File.class, new JsonDeserializer<File>() {
                    @Override
                    public File deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // Expects each File to have been written as an object with a "path"
                        // member; Gson's getAsJsonObject throws IllegalStateException for any
                        // other JSON shape.
                        return new File(json.getAsJsonObject().get("path").getAsString());
                    }
                }).create().fromJson(jsonString, DownloadTask.class);
    }
}
