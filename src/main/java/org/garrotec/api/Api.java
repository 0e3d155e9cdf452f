/*
 * Runtime-visible type annotation whose value is the base address that ApiProxy puts in front of
 * every request path.
 */
package org.garrotec.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 标记该类是一个 Api 接口
 * </pre>
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface Api {
    String value() default "";
}
