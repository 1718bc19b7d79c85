/*
 * Carries a set of HTTP header values for one download as raw strings, filled once through the
 * constructor and read through getters; nothing parses them, so content_length stays text.
 */
package peltetec.webrowser.downloads.entity;

public class DownloadHeaderValues {

    /**
     * Package-private with no setters: code outside this package can only read them, while classes
     * in the entity package can still assign them directly.
     */
    String content_length, content_disposition, content_type, date, from, user_agent, connection, content_encoding;
    String content_language, content_location, content_range;

    /**
     * All eleven parameters are Strings taken by position, so swapping two arguments compiles but
     * stores values under the wrong header; any of them may be null.
     */
    public DownloadHeaderValues(String content_length, String content_disposition, String content_type, String date, String from, String user_agent, String connection, String content_encoding, String content_language, String content_location, String content_range) {
        this.content_length = content_length;
        this.content_disposition = content_disposition;
        this.content_type = content_type;
        this.date = date;
        this.from = from;
        this.user_agent = user_agent;
        this.connection = connection;
        this.content_encoding = content_encoding;
        this.content_language = content_language;
        this.content_location = content_location;
        this.content_range = content_range;
    }

    public String getContent_length() {
        return content_length;
    }

    public String getContent_disposition() {
        return content_disposition;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getConnection() {
        return connection;
    }

    public String getContent_encoding() {
        return content_encoding;
    }

    public String getContent_language() {
        return content_language;
    }

    public String getContent_location() {
        return content_location;
    }

    public String getContent_range() {
        return content_range;
    }
}
