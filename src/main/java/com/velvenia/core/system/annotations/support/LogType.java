/*
 * Output targets for the Log annotation; CONSOLE is its default.
 */
package com.velvenia.core.system.annotations.support;

public enum LogType {
    DB,CONSOLE;
}
