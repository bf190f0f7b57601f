/*
 * Runtime-visible, type-level declaration of a child BaseEntity class and its foreign-key field,
 * with a CascadeAction that is ALL unless set otherwise.
 */
package com.velvenia.core.system.annotations;

import com.velvenia.core.system.annotations.support.CascadeAction;
import com.velvenia.core.system.base.entity.BaseEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OneToMany {
    // 子表的外键名
    String childField();

    // 子表的类名
    Class<? extends BaseEntity>  childClass();

    // 级联保存、删除等操作
    CascadeAction action() default CascadeAction.ALL;
}
