/*
 * Gson deserializer that rebuilds an android.net.Uri by reading the JSON element as a string and
 * passing it to Uri.parse, the reverse of UriSerializer's toString output.
 */
package peltetec.webrowser.downloads.uriSerializer;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Uri.parse(json.getAsString());
    }
}
