package peltetec.webrowser.CustomFile;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for a base URL. The scalars converter comes first so that Call<String> methods get the
 * raw body; every other type goes to Gson.
 */
public class ApiClient {

    public static Retrofit getBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
