/*
 * Marks a method with a string value that is kept for runtime reflection and is empty by default.
 */
package com.torverio.base.ccretrofit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Url {
    String value() default "";
}
