/*
 * HTTP verbs that can be named in the Request annotation's method element.
 */
package org.garrotec.api;

public enum HttpMethod {
    GET, HEAD, POST, PUT, DELETE, CONNECT, OPTIONS, TRACE, PATCH
}
