/*
 * Turns interfaces marked with Api into dynamic proxies that build GET URLs from method and
 * parameter annotations and map each response onto the method's return type. getApi reads the base
 * address from the interface's annotation and creates the first proxy. invoke then either sends a
 * request, when the return type lacks Api, or returns a nested proxy whose base address extends
 * the current one. Response text comes from the ApiRequest in apiRequest, which defaults to this
 * object and its Toolc-based httpGet. It is parsed with Gson, using the caller's Gson when that
 * object is a GsonApiRequest.
 */
package org.garrotec.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.garrotec.tool.Toolc;

/**
 * <pre>
 *     desc   : http api 协议代理
 * </pre>
 */
public class ApiProxy implements InvocationHandler, ApiRequest {

    /**
     * Fetcher used by invoke; it is never null, because the constructor falls back to this proxy.
     */
    private ApiRequest apiRequest;
    /**
     * Base address for this proxy; request paths and nested Api paths are joined onto it.
     */
    private String url;

    public ApiProxy(String url) {
        this(url, null);
    }

    public ApiProxy(String url, ApiRequest apiRequest) {
        this.apiRequest = apiRequest == null ? this : apiRequest;
        this.url = url;
    }

    public static <A> A getApi(Class<A> cls) {
        return getApi(cls, null);
    }

    public static <A> A getApi(Class<A> cls, ApiRequest apiRequest) {
        Api api = cls.getAnnotation(Api.class);
        if (api == null)
            throw new RuntimeException("Only support classes annotated with Api");

        return cls.cast(Proxy.newProxyInstance(ApiProxy.class.getClassLoader(),
                new Class<?>[]{cls}, new ApiProxy(api.value(), apiRequest)));
    }

    @Override
    public String httpGet(String urlStr) {
        return Toolc.httpGet(urlStr);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            Request request = method.getAnnotation(Request.class);
            String uri = "", defaultParams = "", filter = "";
            boolean cover = false;
            if (request != null) {
                uri = request.value();
                cover = request.cover();
                defaultParams = request.defaultParams();
                filter = request.filter();
            }
            Class<?> returnType = method.getReturnType();
            Api api = returnType.getAnnotation(Api.class);
            if (api == null) {//bean 返回值
                // With cover set, the Request value replaces the base address; otherwise it is
                // joined straight on with no separator, so the path must carry its own leading
                // slash.
                String urlStr = cover ? uri : (url + uri);
                StringBuilder params = new StringBuilder(defaultParams);
                if (args != null && args.length > 0) {
                    Type[] paramTypes = method.getParameterTypes();
                    Annotation[][] annotations = method.getParameterAnnotations();
                    Param param;
                    for (int i = 0; i < paramTypes.length; i++) {
                        param = null;
                        for (Annotation annotation : annotations[i])
                            if (annotation instanceof Param) {
                                param = (Param) annotation;
                                break;
                            }
                        if (param != null) {
                            // The query starts from defaultParams and gets one "&" before each
                            // annotated argument; arguments without Param are left out of the URL.
                            if (params.length() > 0) params.append("&");
                            String p = param.value();
                            String v = String.valueOf(args[i]);
                            // A key such as "q,utf-8" with the argument "a b" gives q=a+b, encoded
                            // with the charset after the last comma; without a comma the value
                            // goes in as is.
                            int index = p.lastIndexOf(',');
                            if (index != -1) {
                                String encode = p.substring(index + 1);
                                p = p.substring(0, index);
                                v = URLEncoder.encode(v, encode);
                            }
                            params.append(p).append("=").append(v);
                        }
                    }
                }
                if (params.length() > 0) {
                    urlStr = urlStr + "?" + params.toString();
                }
                String json = apiRequest.httpGet(urlStr);
                if (json == null) return null;
                //filter
                if (!TextUtils.isEmpty(filter)) {
                    Pattern pattern = Pattern.compile(filter);
                    Matcher matcher = pattern.matcher(json);
                    // The first regex match replaces the whole response; when nothing matches, the
                    // full text is parsed.
                    if (matcher.find()) json = matcher.group();
                }
                return (apiRequest instanceof GsonApiRequest) ?
                        ((GsonApiRequest) apiRequest)
                                .buildGson()
                                .fromJson(json, returnType)
                        : new Gson().fromJson(json, returnType);
            } else {//其他 Api 返回值
                String nextUrl;
                if (cover) {
                    nextUrl = uri;
                } else {
                    // Nested Api paths are joined with "/": with base b, a method sub() gives
                    // b/sub, and a first argument 5 gives b/sub/5.
                    if (TextUtils.isEmpty(uri)) uri = method.getName();
                    nextUrl = url + "/" + uri;
                }
                if (args != null && args.length > 0)
                    nextUrl = nextUrl + "/" + args[0];

                // 子 Api 使用独立的代理，避免修改当前代理的基础地址
                return returnType.cast(Proxy.newProxyInstance(ApiProxy.class.getClassLoader(),
                        new Class<?>[]{returnType}, new ApiProxy(nextUrl, apiRequest)));
            }
        } catch (Exception e) {
            // Any failure, such as a network, encoding or parse error, is printed and returned as
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
