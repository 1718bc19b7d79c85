/*
 * Gson serializer that writes an android.net.Uri as a plain JSON string taken from toString(),
 * which UriDeserializer turns back into a Uri with Uri.parse.
 */
package peltetec.webrowser.downloads.uriSerializer;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriSerializer implements JsonSerializer<Uri>{
    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
