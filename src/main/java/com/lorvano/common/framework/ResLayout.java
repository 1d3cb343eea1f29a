/*
 * Defines a type-level annotation kept at runtime, so reflection can read its single int value
 * from the annotated class.
 */
package com.lorvano.common.framework;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * Layout resource id for the annotated type
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResLayout {

    int value();

}
