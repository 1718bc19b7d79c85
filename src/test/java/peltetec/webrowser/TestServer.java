package peltetec.webrowser;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.start.Device;
import stubserver.StubServer;

/** The server stand-in on a data folder a test writes, and the app's shared settings as at a process start. */
public final class TestServer {

    private TestServer() {
    }

    /** Serves the given files, each as a host/path followed by its content. */
    public static StubServer serve(String... pathsAndContents) throws IOException {
        File folder = Files.createTempDirectory("data").toFile();
        for (int i = 0; i < pathsAndContents.length; i += 2) {
            File file = new File(folder, pathsAndContents[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return Device.serve(folder);
    }

    /** The sample ad settings for this package, with keys set ("key", value) or left out ("key", null). */
    public static String settings(Object... keysAndValues) throws Exception {
        String sample = new String(Files.readAllBytes(new File("stubs/server/data/backend.example/JsonData/xnxbrowser.json").toPath()), StandardCharsets.UTF_8);
        JSONObject root = new JSONObject(sample);
        JSONObject entry = root.getJSONArray("array").getJSONObject(0);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] == null) {
                entry.remove((String) keysAndValues[i]);
            } else {
                entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return root.toString();
    }

    /** Empties FilesVariableData as a new process has it; its statics outlive a test in Robolectric. */
    public static void resetSettings() throws IllegalAccessException {
        for (Field field : FilesVariableData.class.getFields()) {
            if (Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            if (field.getType() == String.class && !field.getName().matches("BASE_URL|PREF_NAME")) {
                field.set(null, "");
            } else if (field.getType() == Boolean.class) {
                field.set(null, false);
            } else if (List.class.isAssignableFrom(field.getType())) {
                ((List<?>) field.get(null)).clear();
            }
        }
    }
}
