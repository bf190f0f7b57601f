/*
 * String keys for two kinds of user setting; each value equals its constant's name.
 */
package com.velvenia.core.common.entity;

public interface UserSettingsType {
    public final static String HIDDEN_COLUMNS = "HIDDEN_COLUMNS";
    public final static String SHORT_CUT = "SHORT_CUT";
}
