/*
 * Pluggable GET fetcher for ApiProxy; the Gson subtype also supplies the parser.
 */
package org.garrotec.api;

import com.google.gson.Gson;

/**
 * <pre>
 *     desc   : 接口请求对象
 * </pre>
 */
public interface ApiRequest {
    interface GsonApiRequest extends ApiRequest {
        Gson buildGson();
    }

    String httpGet(String url);

}
