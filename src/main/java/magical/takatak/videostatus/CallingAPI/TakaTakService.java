/*
 * Retrofit interface whose relative paths resolve against the client's base URL. Both calls read
 * the effect list under "data".
 */
package magical.takatak.videostatus.CallingAPI;

import java.util.List;

import magical.takatak.videostatus.ContentModel.FilterEffects;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Effects API. listType is PractMainFile.VideoListType's value (1 newest, 2 popular).
 */
public interface TakaTakService {
    /**
     * offset and size page the list; Retrofit leaves a null catId out of the query.
     */
    @GET("effects/effectlist.php")
    Call<DataResponce<List<FilterEffects>>> getEffectsList(@Query("offset") int offset, @Query("size") int size, @Query("type") int listType, @Query("cat_id") String catId);

    @GET("effects/categoryeffects.php")
    Call<DataResponce<List<FilterEffects>>> getCategoryEffects(@Query("cat_id") String catId);
}
