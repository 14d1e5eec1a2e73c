/*
 * Holds a weather reply: an int code and three strings for info, icon and a URL. The accessors use
 * camelCase names while the fields stay snake_case, and each string is null until set.
 */
package com.ralnoto.v380pro.json;

public class WeatherJsonParse {
    private int code;
    private String weather_info;
    private String weather_icon;

    public String getWeatherUrl() {
        return weather_url;
    }

    public void setWeatherUrl(String weather_url) {
        this.weather_url = weather_url;
    }

    /**
     * Declared after its accessors; it has no initializer, so where it sits does not matter.
     */
    private String weather_url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getWeatherIcon() {
        return weather_icon;
    }

    public void setWeatherIcon(String weather_icon) {
        this.weather_icon = weather_icon;
    }

    public String getWeatherInfo() {
        return weather_info;
    }

    public void setWeatherInfo(String weather_info) {
        this.weather_info = weather_info;
    }

}
