/*
 * Wraps PlexMediaService for one configured server, assembling query parameters and dispatching
 * the requests. The constructor reads the server address, token, device identifier, language and
 * HTTPS preference from PlexConfig once, forces the URL scheme to match, and builds the OkHttp
 * client and the Retrofit service, so later config changes need a new instance. Each public
 * request method puts the token and a zh/en language flag into a fresh map, adds its own paging or
 * feature flags, and hands the resulting Observable to toSubscribe. toSubscribe runs the call on
 * the IO scheduler and delivers results to the subscriber on the Android main thread.
 * checkPlexEpisodeState is the one blocking call and returns its result directly.
 */
package com.selnolia.plex.service;

import android.content.Context;

import com.selnolia.plex.bean.PlexCategoryInfo;
import com.selnolia.plex.bean.PlexContinueWatching;
import com.selnolia.plex.bean.PlexMediaDetailInfo;
import com.selnolia.plex.bean.PlexMediaInfo;
import com.selnolia.plex.bean.PlexMovieTimeline;
import com.selnolia.plex.bean.PlexRecentlyAddMovie;
import com.selnolia.plex.bean.PlexRecentlyAddMusic;
import com.selnolia.plex.bean.PlexSearchMovie;
import com.selnolia.plex.bean.PlexSectionInfo;
import com.selnolia.plex.config.PlexConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlexServerApi {

    /**
     * Retrofit proxy created in the constructor; every request goes through it.
     */
    private PlexMediaService service;
    /**
     * Timeout in seconds, applied only to the connect phase.
     */
    private static final int DEFAULT_TIMEOUT = 60;
    private String serverUrl;
    /**
     * Read once at construction and sent as the X-Plex-Token query parameter on every request.
     */
    private String authToken;
    /**
     * Sent only by uploadPlexMovieTimeline, as X-Plex-Client-Identifier.
     */
    private String identifier;
    /**
     * Chooses the X-Plex-Language value: zh when true, en otherwise.
     */
    private boolean isZh;
    /**
     * Decides which scheme the constructor forces onto serverUrl.
     */
    private boolean isHttps;

    /**
     * Builds a new instance on every call, so each call rereads the config and creates a fresh
     * OkHttp client and Retrofit service.
     */
    public static PlexServerApi getInstance(Context context) {
        return new PlexServerApi(context);
    }

    public PlexServerApi(Context context) {
        identifier =PlexConfig.getDeviceSerialNumber(context);
        serverUrl= PlexConfig.getServerAddress(context);
        authToken= PlexConfig.getPlexAuthToken(context);
        isZh= PlexConfig.isZh(context);
        isHttps= PlexConfig.isHttpsRequired(context);
        // replaceAll changes every occurrence, so a URL starting with http: becomes one starting
        // with https: when HTTPS is required, while an https: URL is left alone because it does
        // not contain the text http:.
        if(isHttps){
            serverUrl=serverUrl.replaceAll("http:","https:");
        }else{
            serverUrl=serverUrl.replaceAll("https:","http:");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before BaseInterceptor handles it.
        builder.addInterceptor(new BaseInterceptor());
        // Only the connect timeout is raised; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        // Retrofit uses the first converter that accepts a type, so scalars handles String and
        // primitive bodies and Gson handles the bean classes. baseUrl rejects a URL that does not
        // end with a slash, so a configured address without one fails here.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serverUrl)
                .build();
        service = retrofit.create(PlexMediaService.class);
    }

    /**
     * Runs the network work and unsubscription on the IO scheduler and the callbacks on the main
     * thread, so subscriber methods may touch views. No Subscription is returned; callers cancel
     * by unsubscribing the Subscriber they passed in.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the section list with only the token and language parameters.
     */
    public void getPlexServerSections(Subscriber<PlexSectionInfo> subscriber){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexSectionInfo> observable=service.getPlexLibrarySections(map);
        toSubscribe(observable,subscriber);
    }

    public void getPlexServerCategorys(Subscriber<PlexCategoryInfo> subscriber,String key){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexCategoryInfo> observable=service.getPlexSectionCategory(key,map);
        toSubscribe(observable,subscriber);
    }

    /**
     * Copies secondaryValues first, so sort, paging, token, language and includeMeta, which are
     * put afterwards, override any key of the same name; for example, a filter map holding
     * sort=title is replaced by the sort argument.
     */
    public void getPlexServerCategoryDatas(Subscriber<PlexMediaInfo> subscriber,String sectionKey, String category, String sort, int offset, int limit, boolean noLimit, Map<String,Object> secondaryValues){
        Map<String,Object> map=new HashMap<>();
        if(secondaryValues!=null&&!secondaryValues.isEmpty()) {
            for (String param : secondaryValues.keySet()) {
                map.put(param, secondaryValues.get(param));
            }
        }
        map.put("sort",sort);
        // When noLimit is true, both paging parameters are dropped; otherwise an offset of 40 with
        // a limit of 20 sends X-Plex-Container-Start=40 and X-Plex-Container-Size=20.
        if(!noLimit){
            map.put("X-Plex-Container-Start",offset);
            map.put("X-Plex-Container-Size",limit);
        }
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        map.put("includeMeta",1);
        Observable<PlexMediaInfo> observable=service.getPlexSectionCategoryDatas(sectionKey,category,map);
        toSubscribe(observable,subscriber);
    }

    public void getPlexServerMusicDatas(Subscriber<PlexMediaInfo> subscriber,String key, String sort, int offset, int limit, boolean noLimit, Map<String,Object> originalValues){
        Map<String,Object> map=new HashMap<>();
        if(originalValues!=null&&!originalValues.isEmpty()) {
            for (String param : originalValues.keySet()) {
                map.put(param, originalValues.get(param));
            }
        }
        map.put("sort",sort);
        if(!noLimit){
            map.put("X-Plex-Container-Start",offset);
            map.put("X-Plex-Container-Size",limit);
        }
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        map.put("includeMeta",1);
        Observable<PlexMediaInfo> observable=service.getPlexSectionMusicDatas(key,map);
        toSubscribe(observable,subscriber);
    }



    /**
     * key is also passed without a prefix, unlike the detail and search methods, which prepend
     * serverUrl.
     */
    public void getPlexMovieFilterSecondaryDatas(Subscriber<PlexCategoryInfo> subscriber, String key){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexCategoryInfo> observable=service.getPlexFilterSecondary(key,map);
        toSubscribe(observable,subscriber);
    }

    /**
     * The search text goes into the query parameter, which Retrofit URL-encodes, and key is
     * appended to serverUrl to form the request URL.
     */
    public void searchPlexServerMovies(Subscriber<PlexSearchMovie> subscriber, String key,String value){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("query",value);
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexSearchMovie> observable=service.searchMoviesFromPlexServer(serverUrl+key,map);
        toSubscribe(observable,subscriber);
    }

    /**
     * Always asks for the first ten entries (start 0, size 10); the caller has no control over
     * paging here.
     */
    public void loadServerContinueWatchedMovies(Subscriber<PlexContinueWatching> subscriber){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        map.put("X-Plex-Container-Start",0);
        map.put("X-Plex-Container-Size",10);
        Observable<PlexContinueWatching> observable=service.getPlexContinueWatchingMovies(map);
        toSubscribe(observable,subscriber);
    }

    /**
     * When noLimit is true, neither paging parameter is sent, and offset and counts are ignored.
     */
    public void loadServerRecentlyAddedMovie(Subscriber<PlexRecentlyAddMovie> subscriber,boolean noLimit,int offset, int counts){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        if (!noLimit) {
            map.put("X-Plex-Container-Start", offset);
            map.put("X-Plex-Container-Size", counts);
        }
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexRecentlyAddMovie> observable=service.getPlexRecentlyAddedMovies(map);
        toSubscribe(observable,subscriber);
    }

    public void loadServerRecentlyAddedMusic(Subscriber<PlexRecentlyAddMusic> subscriber,boolean noLimit,int offset, int counts){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        if (!noLimit) {
            map.put("X-Plex-Container-Start", offset);
            map.put("X-Plex-Container-Size", counts);
        }
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexRecentlyAddMusic> observable=service.getPlexRecentlyAddedMusics(map);
        toSubscribe(observable,subscriber);
    }

    /**
     * checkFiles=1 is always sent; includePopularLeaves=1 is added only when requested, and
     * otherwise the key is absent rather than set to zero.
     */
    public void getPlexMediaDetailInfo(Subscriber<PlexMediaDetailInfo> subscriber, String contentKey,boolean includePopularLeaf){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        map.put("checkFiles",1);
        if(includePopularLeaf){
            map.put("includePopularLeaves",1);
        }
        String url=serverUrl+contentKey;
        Observable<PlexMediaDetailInfo> observable=service.getPlexMediaDetailInfo(url,map);
        toSubscribe(observable,subscriber);
    }

    /**
     * Builds the URL the same way as getPlexMediaDetailInfo, but without checkFiles or
     * includePopularLeaves.
     */
    public void getPlexMusicArtistPopTracks(Subscriber<PlexMediaDetailInfo> subscriber, String contentKey){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Language",isZh?"zh":"en");
        String url=serverUrl+contentKey;
        Observable<PlexMediaDetailInfo> observable=service.getMusicPopularTracks(url,map);
        toSubscribe(observable,subscriber);
    }


    /**
     * time and duration are sent as given, and the device identifier travels alongside the token
     * only on this request.
     */
    public void uploadPlexMovieTimeline(Subscriber<PlexMovieTimeline> subscriber,String ratingKey,String state, int time,int duration){
        Map<String,Object> map=new HashMap<>();
        map.put("ratingKey",ratingKey);
        map.put("state",state);
        map.put("time",time);
        map.put("duration",duration);
        map.put("X-Plex-Token",authToken);
        map.put("X-Plex-Client-Identifier",identifier);
        map.put("X-Plex-Language",isZh?"zh":"en");
        Observable<PlexMovieTimeline> observable=service.uploadPlexMovieTimeline(map);
        toSubscribe(observable,subscriber);
    }

    /**
     * sectionKey is appended to serverUrl as a URL path here, unlike getPlexServerCategorys, where
     * it fills the sections path segment.
     */
    public void getPlexSectionFolders(Subscriber<PlexMediaInfo> subscriber, String sectionKey) {
        Map<String, Object> map=new HashMap<>();
        map.put("X-Plex-Token", authToken);
        map.put("X-Plex-Language", isZh ? "zh" : "en");
        map.put("includeMeta", 1);
        map.put("checkFiles", 1);
        String url = serverUrl + sectionKey;
        Observable<PlexMediaInfo> observable = service.getPlexSectionFolders(url, map);
        toSubscribe(observable, subscriber);
    }

    /**
     * Runs the request on the calling thread with execute, so it must not be called on the Android
     * main thread. It returns the parsed body for a 2xx response, and null for any other status or
     * an IOException; a 2xx response with no body also gives null.
     */
    public PlexMediaDetailInfo checkPlexEpisodeState(String contentKey) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("X-Plex-Token", authToken);
            map.put("X-Plex-Language", isZh ? "zh" : "en");
            map.put("checkFiles", 1);
            String url = serverUrl + contentKey;
            Call<PlexMediaDetailInfo> call = service.checkPlexFileState(url, map);
            Response<PlexMediaDetailInfo> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }
}
