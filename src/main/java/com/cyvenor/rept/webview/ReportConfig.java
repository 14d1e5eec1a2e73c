/*
 * Holds a set of string constants and three static report overloads. The overloads forward a URL,
 * alone, with params, or with params plus category, action and label, to NativeBridge under ids
 * 429, 430 and 431. Each public field is static but not final, so any code can reassign it at
 * runtime. CONFIG_V is the one private field.
 */
package com.cyvenor.rept.webview;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class ReportConfig {

    /**
     * These fields are not final, so they are not compile-time constants. Other classes read their
     * current value at runtime instead of having it inlined.
     */
    public static String CONFIG_A = "v8u1gbiGV6n3YGjVbJkAYhhUbTuWDE/9";

    public static String CONFIG_B = "6lERKlnqnd3j+QzXC9xnIOzM5JCOYA+sfylBHw==";

    public static String CONFIG_C = "1U79i57CqU4F7jQIVKoqflInAi84/dM77xjFfw==";

    public static String CONFIG_D = "/Op3tIx42oqGRFUArNmuzxr2kuZkxmmgS5Gxvw==";

    public static String CONFIG_E = "UVI6AqRPInBYf7Ajwk5vBM1Mjw67Bo+C";

    public static String CONFIG_F = "U2DgKPE2wY+yEL/EN49AV9QYdl6rzLrYH6G5jA==";

    public static String CONFIG_G = "TFEUCcikfU8NdjUh7hDC4d7Bo";

    public static String CONFIG_H = "TFAI9dhHsd9hdME9hUoQskE=";

    public static String CONFIG_I = "TFRH4jJFNQ9dsjq9wSDeYfYdOED";

    public static String CONFIG_J = "TFRK9JhdI34diKsfhFui3rfu8KJE8CJoS";

    /**
     * ERR_MSG is the one field here whose value is a readable key name.
     */
    public static String ERR_MSG = "err_msg";

    public static String CONFIG_L = "ScHpz+PaTNrpbMeY7l9B2ou2mrE=";

    public static String CONFIG_M = "F727l3PoK99Qc+10BCwTWQ+4+cIzzj2m";

    public static String CONFIG_N = "yEgFxPWuXx5S4Q+REyYmdLnYCJ1v8wiR";

    public static String CONFIG_O = "YCI/kNGvBkKZSGLnW56iD0sWyIU=";

    public static String CONFIG_P = "Uy+aYKltvgEkOsFInXEX0onbBFLNllSRr00/4g==";

    public static String CONFIG_Q = "oUZCEiY7lLSCd0YH5ryp8kQdWp4F1VC8";

    public static String CONFIG_R = "Ue7RZ1nShiJZrvl2DdeOhbspr8tqeBHFWeXgqw1jLA6rRMopYTMf6QG5OQc=";

    public static String CONFIG_S = "Bhks6xe6X49aV6ebtv2SvBA0sJ7G2Q+nj5ytW+fFcklmezVhdsmZKw==";

    public static String CONFIG_T = "8FUAPgL9Tn9N/VIPdidfUw==";
    /**
     * Being private, this field can be read only by code of this class.
     */
    private static String CONFIG_V = "2W4e09ad42o2";

    /**
     * The overloads do not call one another. Each goes straight to its own bridge id with only the
     * arguments it was given.
     */
    public static void report(String url) {
        NativeBridge.mv(new Object[]{429, url});
    }

    public static void report(String url, String params) {
        NativeBridge.mv(new Object[]{430, url, params});
    }

    /**
     * All five strings enter the array in parameter order. Null values are placed there as they
     * are, and their handling is left to NativeBridge.
     */
    public static void report(String url, String params, String category, String action, String label) {
        NativeBridge.mv(new Object[]{431, url, params, category, action, label});
    }
}
