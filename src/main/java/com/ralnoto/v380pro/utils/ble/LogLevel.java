/*
 * Four log levels, each forwarding a tag and arguments to the LogUtil method of the same letter
 * through log, so a level can be chosen as a value and passed around.
 */
package com.ralnoto.v380pro.utils.ble;

import com.ralnoto.v380pro.utils.LogUtil;

public enum LogLevel {
        /**
         * debug级别
         */
        d,
        /**
         * info级别
         */
        i,
        /**
         * warn级别
         */
        w,
        /**
         * error级别
         */
        e;

        /**
         * The default branch cannot be reached with these four constants and falls back to debug.
         */
        public void log(String tag, Object... args) {
            switch (this) {
                case d:
                    LogUtil.d(tag, args);
                    break;
                case i:
                    LogUtil.i(tag, args);
                    break;
                case w:
                    LogUtil.w(tag, args);
                    break;
                case e:
                    LogUtil.e(tag, args);
                    break;
                default:
                    LogUtil.d(tag, args);
                    break;
            }
        }
    }
