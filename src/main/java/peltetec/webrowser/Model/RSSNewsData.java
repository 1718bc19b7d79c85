package peltetec.webrowser.Model;

/**
 * One news item handed to a CallBackListner.
 */
public class RSSNewsData {
}
