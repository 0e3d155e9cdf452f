package com.selnolia.plex.service;

import android.content.Context;
import android.text.TextUtils;

import com.selnolia.plex.bean.PlexAccountInfo;
import com.selnolia.plex.bean.PlexPinCodeInfo;
import com.selnolia.plex.bean.PlexPinCodeInfoV2;
import com.selnolia.plex.bean.PlexResource;
import com.selnolia.plex.bean.PlexUserInfo;
import com.selnolia.plex.config.PlexConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Client for the account endpoints on plex.tv or the BASE_URL_PROP override. Identifier and token
 * are read once, at construction, so a new login needs a new instance.
 */
public class PlexApi {

    private static final String BASE_URL = "https://plex.tv/";
    // Setting that replaces BASE_URL, read like PlexConfig's persist.selnolia.plex.music.
    private static final String BASE_URL_PROP = "persist.selnolia.plex.tv";
    private static final int DEFAULT_TIMEOUT = 60;
    private PlexMediaService service;
    private String identifier;
    private String authToken;

    /**
     * Builds a new client on every call instead of caching one, so each instance rereads the token
     * and identifier from PlexConfig.
     */
    public static PlexApi getInstance(Context context) {
        return new PlexApi(context);
    }

    public PlexApi(Context context) {
        identifier=PlexConfig.getDeviceSerialNumber(context);
        authToken =PlexConfig.getUserToken(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new BaseInterceptor());
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Retrofit tries converters in order. Scalars comes first so String and primitive
        // responses skip Gson. An override value must end with "/" or baseUrl throws here.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(PlexConfig.getProp(BASE_URL_PROP, BASE_URL))
                .build();
        service = retrofit.create(PlexMediaService.class);
    }

    /**
     * The request runs on the io scheduler and the subscriber is called on the Android main
     * thread, so callbacks may touch views.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Plex parameters are sent as query parameters, not headers. Retrofit rejects a null value in
     * a query map, so a null identifier makes the call fail.
     */
    public void generatePinCode(Subscriber<PlexPinCodeInfo> subscriber){
        Map<String,Object> map=new HashMap<>();
        map.put("strong",true);
        map.put("X-Plex-Product", "Selnolia Plex");
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<PlexPinCodeInfo> observable=service.generatePinCode(map);
        toSubscribe(observable,subscriber);
    }

    public void generatePinCodeV2(Subscriber<PlexPinCodeInfoV2> subscriber){
        Map<String,Object> map=new HashMap<>();
        map.put("strong",true);
        map.put("X-Plex-Product", "Selnolia Plex");
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<PlexPinCodeInfoV2> observable=service.generatePinCodeV2(map);
        toSubscribe(observable,subscriber);
    }

    /**
     * code goes into the pins/{pinId} path of the v1 endpoint. Ids from generatePinCodeV2 are
     * queried through getAuthTokenInfoV2.
     */
    public void queryPlexAuthState(Subscriber<PlexPinCodeInfo> subscriber,long code){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<PlexPinCodeInfo> observable=service.queryPlexAuthState(code,map);
        toSubscribe(observable,subscriber);
    }

    public void getAuthTokenInfoV2(Subscriber<PlexPinCodeInfoV2> subscriber,long code){
        Map<String,Object> map=new HashMap<>();
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<PlexPinCodeInfoV2> observable=service.getPlexAuthTokenV2(code,map);
        toSubscribe(observable,subscriber);
    }

    /**
     * Uses the token captured at construction. A null token fails the same way as a null
     * identifier.
     */
    public void getPlexServerResourcesInfo(Subscriber<List<PlexResource>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("X-Plex-Token", authToken);
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<List<PlexResource>> observable = service.getPlexServerResources(map);
        toSubscribe(observable, subscriber);
    }

    public void getPlexServerAccountInfo(Subscriber<PlexAccountInfo> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("X-Plex-Token", authToken);
        map.put("X-Plex-Client-Identifier",identifier);
        Observable<PlexAccountInfo> observable = service.getPlexAccountInfoList(map);
        toSubscribe(observable, subscriber);
    }

    public void switchPlexAccountUser(Subscriber<PlexUserInfo> subscriber,String uuid,String pin){
        Map<String, Object> map = new HashMap<>();
        map.put("X-Plex-Token", authToken);
        map.put("X-Plex-Client-Identifier",identifier);
        // A null or empty pin is left out of the map, because a null value would be rejected and
        // an empty one would still be sent.
        if(!TextUtils.isEmpty(pin)){
            map.put("pin",pin);
        }
        Observable<PlexUserInfo> observable = service.switchPlexAccount(uuid,map);
        toSubscribe(observable, subscriber);
    }
}
