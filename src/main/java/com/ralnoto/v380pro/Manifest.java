/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can use them without retyping the strings.
 */
package com.ralnoto.v380pro;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.ralnoto.v380pro.permission.JPUSH_MESSAGE";
        public static final java.lang.String C2D_MESSAGE="com.ralnoto.v380pro.permission.C2D_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.ralnoto.v380pro.permission.MIPUSH_RECEIVE";
    }
}
