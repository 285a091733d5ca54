/*
 * Runtime-retained field marker with an autoIncrement flag that is true unless the annotation sets
 * it false.
 */
package com.drarito.IdReader.ble.batch.database.annoations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {

	boolean autoIncrement() default true;

}
