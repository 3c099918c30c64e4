/*
 * Runtime-retained annotation on types that attaches a required name to an entity class, readable
 * through reflection.
 */
package com.cynoro.tahiti.model.util.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Annotation to provide name for entities.
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {
   public String name();
}
