/*
 * Cascade choices for OneToMany; ALL is that annotation's default.
 */
package com.velvenia.core.system.annotations.support;

public enum CascadeAction {
    ALL,SAVE,UPDATE,DELETE
}
