// Stand-in for LitePal (org.litepal.guolindev:core), which is not served: only the members the app calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model field; with ignore = true the field is not a column. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * LitePal's Column also has nullable, unique, defaultValue and index; this stub has only
     * ignore.
     */
    boolean ignore() default false;
}
