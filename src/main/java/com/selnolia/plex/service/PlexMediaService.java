/*
 * Declares the Retrofit endpoints for a media server: creating and polling pins under both the
 * older path and api/v2, listing resources and home users, switching accounts, browsing library
 * sections and their contents, searching, home hubs, item details, and timeline reports. Every
 * method takes a query map, and Retrofit appends each entry as a query parameter. Methods with a
 * fixed path resolve against the client's base URL. Methods taking @Url accept either a relative
 * key or a full URL that replaces the base. All but checkPlexFileState return a cold RxJava
 * Observable that sends its request only when subscribed; checkPlexFileState returns a Call so it
 * can be executed in a blocking way.
 */
package com.selnolia.plex.service;

import com.selnolia.plex.bean.PlexAccountInfo;
import com.selnolia.plex.bean.PlexCategoryInfo;
import com.selnolia.plex.bean.PlexContinueWatching;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.PlexMediaInfo;
import com.selnolia.plex.bean.PlexMovieTimeline;
import com.selnolia.plex.bean.PlexPinCodeInfo;
import com.selnolia.plex.bean.PlexPinCodeInfoV2;
import com.selnolia.plex.bean.PlexRecentlyAddMovie;
import com.selnolia.plex.bean.PlexRecentlyAddMusic;
import com.selnolia.plex.bean.PlexResource;
import com.selnolia.plex.bean.PlexSearchMovie;
import com.selnolia.plex.bean.PlexSectionInfo;
import com.selnolia.plex.bean.PlexUserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface PlexMediaService {

    /**
     * The older pin endpoint and queryPlexAuthState return PlexPinCodeInfo, while the api/v2 pair
     * returns PlexPinCodeInfoV2, so pair each create call with the query call of the same
     * generation to get matching response types.
     */
    @POST("pins")
    public Observable<PlexPinCodeInfo> generatePinCode(@QueryMap Map<String, Object> maps);

    @POST("api/v2/pins")
    public Observable<PlexPinCodeInfoV2> generatePinCodeV2(@QueryMap Map<String, Object> maps);

    @GET("pins/{pinId}")
    public Observable<PlexPinCodeInfo> queryPlexAuthState(@Path("pinId") long pinId,@QueryMap Map<String, Object> maps);

    @GET("api/v2/pins/{pinId}")
    public Observable<PlexPinCodeInfoV2> getPlexAuthTokenV2(@Path("pinId") long pinId,@QueryMap Map<String, Object> maps);

    @GET("api/v2/resources")
    public Observable<List<PlexResource>> getPlexServerResources(@QueryMap Map<String, Object> maps);

    @GET("api/v2/home/users")
    public Observable<PlexAccountInfo> getPlexAccountInfoList(@QueryMap Map<String, Object> maps);

    @POST("api/v2/home/users/{uuid}/switch")
    public Observable<PlexUserInfo> switchPlexAccount(@Path("uuid") String uuid,@QueryMap Map<String, Object> maps);

    /**
     * Declared as a raw ResponseBody, so no converter parses it; the caller reads the body and
     * must close it.
     */
    @GET("api/v2/user")
    public Observable<ResponseBody> getPlexUserInfo(@QueryMap Map<String, Object> maps);

    @GET("library/sections")
    public Observable<PlexSectionInfo> getPlexLibrarySections(@QueryMap Map<String, Object> maps);

    @GET("library/sections/{sectionKey}")
    public Observable<PlexCategoryInfo> getPlexSectionCategory(@Path("sectionKey") String sectionKey, @QueryMap Map<String, Object> maps);

    /**
     * Both values are URL-encoded into the path, so a sectionKey of 1 and a category of all give
     * library/sections/1/all relative to the base URL, and a slash inside a value does not add a
     * path segment.
     */
    @GET("library/sections/{sectionKey}/{category}")
    public Observable<PlexMediaInfo> getPlexSectionCategoryDatas(@Path("sectionKey") String sectionKey,@Path("category") String category,@QueryMap Map<String, Object> maps);

    /**
     * Overload of the method above that takes one URL instead of two path parts; a relative value
     * resolves against the base URL and an absolute one replaces it.
     */
    @GET
    public Observable<PlexMediaInfo> getPlexSectionCategoryDatas(@Url String typeKey,@QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexMediaInfo> getPlexSectionFolders(@Url String typeKey,@QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexMediaInfo> getPlexSectionMusicDatas(@Url String typeKey, @QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexCategoryInfo> getPlexFilterSecondary(@Url String key,@QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexSearchMovie> searchMoviesFromPlexServer(@Url String searchKey, @QueryMap Map<String, Object> maps);

    @GET("hubs/home/continueWatching")
    public Observable<PlexContinueWatching> getPlexContinueWatchingMovies(@QueryMap Map<String, Object> maps);

    /**
     * The type query is fixed in the annotation, and the map's entries are appended after it; the
     * music variant below differs only in type=8 and in its result class.
     */
    @GET("hubs/home/recentlyAdded?type=1")
    public Observable<PlexRecentlyAddMovie> getPlexRecentlyAddedMovies(@QueryMap Map<String, Object> maps);

    @GET("hubs/home/recentlyAdded?type=8")
    public Observable<PlexRecentlyAddMusic> getPlexRecentlyAddedMusics(@QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexMediaDetailInfo> getPlexMediaDetailInfo(@Url String contentUrl, @QueryMap Map<String, Object> maps);

    /**
     * Sent as a GET, with every value carried in the query map and no request body.
     */
    @GET(":/timeline")
    public Observable<PlexMovieTimeline> uploadPlexMovieTimeline(@QueryMap Map<String, Object> maps);

    /**
     * Returns a Call rather than an Observable, so the caller can run it synchronously with
     * execute and inspect the Response itself.
     */
    @GET
    public Call<PlexMediaDetailInfo> checkPlexFileState(@Url String contentUrl, @QueryMap Map<String, Object> maps);

    @GET
    public Observable<PlexMediaDetailInfo> getMusicPopularTracks(@Url String contentUrl, @QueryMap Map<String, Object> maps);
}
