/*
 * Runtime-visible, type-level link from an entity to a parent BaseEntity class, naming the field
 * that holds the parent reference; both members are required.
 */
package com.velvenia.core.system.annotations;

import com.velvenia.core.system.base.entity.BaseEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ManyToOne {
    String parentField();

    Class<? extends BaseEntity> parentClass();
}
