/*
 * Retrofit endpoint declarations, each typed to return the response body as a String; all but
 * getslider send their parameters as form fields.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallUrls {

    @FormUrlEncoded
    @POST("/JsonData/xnxbrowser.json")
    Call<String> getad(
            @Field("packageName") String packageName
    );

    @FormUrlEncoded
    @POST("/api.php")
    Call<String> getdata(
            @Field("app_package") String appPackage,
            @Field("request_for") String requestFor
    );
    /**
     * Unlike the others this path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path rather than its host root.
     */
    @FormUrlEncoded
    @POST("reward_data/appinstall_count.php")
    Call<String> postdwn(@Field("packagename") String packageName);

    @POST("/nativeapi.php")
    Call<String> getslider();
}
