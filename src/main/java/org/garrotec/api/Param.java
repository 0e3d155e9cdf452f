/*
 * Gives the query key for a proxied method argument; any text after the last comma names the
 * URL-encoding charset.
 */
package org.garrotec.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 方法参数值，参数值格式为 key,UnEncode，如 param1,utf-8
 * </pre>
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    String value();
}
