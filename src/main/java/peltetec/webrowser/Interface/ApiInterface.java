/*
 * Declares the Retrofit endpoints the app calls; each method returns an unexecuted Call that the
 * caller runs or enqueues. Some calls return the raw response text as String while the rest are
 * converted into the Model classes, so the Retrofit instance that builds this interface needs
 * converters for both. Paths that begin with a slash resolve from the host root, whereas the
 * others are appended to the base URL's path. The form-encoded POSTs send their @Field values as
 * the request body, while the GET calls put their @Query values in the URL.
 */
package peltetec.webrowser.Interface;

import peltetec.webrowser.Model.CookiesResponceModel;
import peltetec.webrowser.Model.DynamicSuggetions;
import peltetec.webrowser.Model.GamesResponseModel;
import peltetec.webrowser.Model.GetNewsDataModel;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.GetTopCatagoryModel;
import peltetec.webrowser.Model.HomeFixedModel;
import peltetec.webrowser.Model.HomeMainGridModels;
import peltetec.webrowser.Model.MyAdsDataModels;
import peltetec.webrowser.Model.MySearchPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("/api.php")
    Call<String> getdata(@Field("app_package") String apppackage,
                         @Field("request_for") String request_for);

    @POST("/nativeapi.php")
    Call<String> getslider();
    @FormUrlEncoded
    @POST("reward_data/appinstall_count.php")
    Call<String> postdwn(@Field("packagename") String apppackage);


    @FormUrlEncoded
    @POST("/JsonData/xnxvideobrowser.json")
    Call<String> getad(@Field("packageName") String packageName);


    /**
     * All five form fields are sent together and the reply is converted into CookiesResponceModel.
     */
    @FormUrlEncoded
    @POST("insertErrorRecordUrl.php")
    Call<CookiesResponceModel> addCookies(@Field("webUrl") String webUrl,
                                          @Field("deviceId") String deviceId,
                                          @Field("modelNo") String modelNo,
                                          @Field("url_error") String url_error,
                                          @Field("androidVersion") String androidVersion);

    @GET("Topapps.json")
    Call<GetTopCatagoryModel> getTopCategory();


    @GET("TopCategoryName.json")
    Call<GetTopCatName> getTopCatName();

    /**
     * The country code is the only input; the response uses the same HomeMainGridModels shape as
     * getMainGridData.
     */
    @GET("getFixBookmarsCommonApp.php?")
    Call<HomeMainGridModels> getCountryViseData(@Query("country_code") String country_Code);

    @GET("HomeApps.json")
    Call<HomeFixedModel> getFixHomeApps();


    @GET("personal/content")
    Call<GetNewsDataModel> getNewsData(@Query("key") String key, @Query("publisherId") String publisherId,
                                       @Query("userId") String userId,
                                       @Query("category") String category,
                                       @Query("countryCode") String countryCode,
                                       @Query("language") String language, @Query("limit") int limit);


    @GET("FixApps.json")
    Call<HomeMainGridModels> getMainGridData();



    @GET("getAllAdsdata.php")
    Call<MyAdsDataModels> getAds();


    @GET("getSearchKey.php")
    Call<DynamicSuggetions> getDynaminResults();

    /**
     * nresults carries the int result count as a query parameter; the reply converts into
     * MySearchPojo, whose gossip object holds the results.
     */
    @GET("sg/?")
    Call<MySearchPojo> getSearchResult(@Query("output") String output,
                                     @Query("nresults") int resultCount,
                                     @Query("command") String command);

    @GET("games")
    Call<GamesResponseModel> getGameResponse(@Query("id") String flodertype);

}
