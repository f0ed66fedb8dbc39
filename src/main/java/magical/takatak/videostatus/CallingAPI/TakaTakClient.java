/*
 * Caches one Retrofit with a Gson converter, together with the address it was built for. Callers
 * share it as long as UtilsUsed.BASE_URL stays the same.
 */
package magical.takatak.videostatus.CallingAPI;

import magical.takatak.videostatus.UtilsUsed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the effects API on UtilsUsed.BASE_URL. It is rebuilt when that address changes.
 */
public class TakaTakClient {
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !UtilsUsed.BASE_URL.equals(retrofitUrl)) {
            retrofitUrl = UtilsUsed.BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(retrofitUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
