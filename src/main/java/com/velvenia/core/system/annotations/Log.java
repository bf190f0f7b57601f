/*
 * Runtime-visible marker for types or methods, carrying a required value and code plus a LogType
 * target that is CONSOLE when omitted.
 */
package com.velvenia.core.system.annotations;

import com.velvenia.core.system.annotations.support.LogType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {
    String value();

    String code();

    LogType target() default LogType.CONSOLE;
}
