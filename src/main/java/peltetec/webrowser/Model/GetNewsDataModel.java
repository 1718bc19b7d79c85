package peltetec.webrowser.Model;

/**
 * Answer of the news feed (ApiInterface.getNewsData).
 */
public class GetNewsDataModel {
}
