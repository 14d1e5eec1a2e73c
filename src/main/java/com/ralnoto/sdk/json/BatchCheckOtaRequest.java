/*
 * Bundles the fields of a batch OTA check: a token, a boxed Long timestamp, a list of integer
 * device ids, a rand string, a language and a sign. The constructor sets all six at once, and the
 * setters can replace any of them afterwards. toString prints each field and quotes the strings.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class BatchCheckOtaRequest {
    /**
     * Stores each argument as given, with no null checks; the devId_list reference is kept rather
     * than copied.
     */
    public BatchCheckOtaRequest(String token, Long timestamp, List<Integer> devId_list, String rand, String language, String sign) {
        this.token = token;
        this.timestamp = timestamp;
        this.devId_list = devId_list;
        this.rand = rand;
        this.language = language;
        this.sign = sign;
    }

    public List<Integer> getDevId_list() {
        return devId_list;
    }

    public String getLanguage() {
        return language;
    }

    public String getRand() {
        return rand;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setDevId_list(List<Integer> devId_list) {
        this.devId_list = devId_list;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
    /**
     * The type is Long, not long, so it can hold null; the getter then returns null, and unboxing
     * that into a long throws NullPointerException.
     */
    private Long timestamp;
    private List<Integer> devId_list;
    private String rand;
    private String language;
    private String sign;

    @Override
    public String toString() {
        return "OtaRequest{" +
                "token='" + token + '\'' +
                ", timestamp=" + timestamp +
                ", devId_list=" + devId_list +
                ", rand='" + rand + '\'' +
                ", language='" + language + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
