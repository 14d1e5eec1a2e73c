/*
 * Key exchange result with a data block of two ints, sid and exp. Neither the outer class nor Data
 * has setters, so the values can be filled only by reflective field access; otherwise they stay 0
 * and data stays null.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeJsonParse extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "KeyExchangeJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Data{
        private int sid;
        private int exp;

        public int getExp() {
            return exp;
        }

        public int getSid() {
            return sid;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "sid=" + sid +
                    ", exp=" + exp +
                    '}';
        }
    }
}
