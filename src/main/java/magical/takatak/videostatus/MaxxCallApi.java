/*
 * Declares form-encoded POST calls that send the package name as the packageName field and return
 * the raw reply body as a String.
 */
package magical.takatak.videostatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MaxxCallApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("/Adresponse/megapixel/maxtakatak.json")
    Call<String> getAppAd(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("devuser/GetAppGrid.php")
    Call<String> getAppGrid(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("devuser/SaveAppCount.php")
    Call<String> postDownloadCount(@Field("packageName") String packageName);
}
