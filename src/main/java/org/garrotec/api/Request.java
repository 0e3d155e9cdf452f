/*
 * Describes one proxied call: a path or full address, fixed query text, and a regex whose first
 * match is kept from the response before parsing.
 */
package org.garrotec.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 标记该方法是一个 http 请求
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Request {
    /**
     * Path joined onto the base address, or the whole address when cover is true.
     */
    String value() default "";

    /**
     * 是否覆盖原基础地址
     */
    boolean cover() default false;

    /**
     * 请求方式
     */
    HttpMethod method() default HttpMethod.GET;

    /**
     * 默认的请求参数，格式为 "key1=value1&key2=value2&key3=value3"
     */
    String defaultParams() default "";

    /**
     * 根据正则表达式过滤结果
     */
    String filter() default "";
}
