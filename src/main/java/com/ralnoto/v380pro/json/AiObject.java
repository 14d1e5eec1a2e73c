/*
 * Holds AI-service pricing and renewal state: renew and penny are int codes matched against the
 * constants here, price and original_price are strings, and tz is paired with a separate isInitTz
 * flag. setTz does not touch isInitTz, so a caller must call setInitTz(true) itself for the flag
 * to reflect that tz was set.
 */
package com.ralnoto.v380pro.json;

public class AiObject {
    /**
     * Values for renew. An unset renew reads 0, which matches none of these three.
     */
    public static final int RENEW_NONE = -1;
    public static final int EXPIRED_ACTIVE = 10;
    public static final int EXTEND_USE = 20;

    /**
     * These values reuse 10 and 20 from the renew group, so a raw 10 means something only
     * alongside the field it came from.
     */
    public static final int PENNY_NONE = 10;
    public static final int PENNY_HAVE = 20;


    private int renew;
    private int penny;
    private String price;
    private String original_price;
    private int tz;
    private boolean isInitTz = false;


    public int getPenny() {
        return penny;
    }

    public void setPenny(int penny) {
        this.penny = penny;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return original_price;
    }

    public void setOriginalPrice(String original_price) {
        this.original_price = original_price;
    }

    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public int getTz() {
        return tz;
    }

    public void setInitTz(boolean initTz) {
        isInitTz = initTz;
    }

    public boolean isInitTz() {
        return isInitTz;
    }

    @Override
    public String toString() {
        return "AiObject{" +
                "isInitTz=" + isInitTz +
                ", penny=" + penny +
                ", price='" + price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", renew=" + renew +
                ", tz=" + tz +
                '}';
    }
}
