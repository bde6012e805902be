/*
 * Holds one day's weather as plain strings and can be serialized. The temperature string is a
 * range such as "12~20℃". It is split lazily into a low part and a high part with "℃" removed. The
 * two parts are cached, and setting the temperature clears the cache.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

import unnamed.StringUtils;

public class WeatherInfo implements Serializable {
    static final long serialVersionUID = -8321943740169074978L;
    private String date;
    private String img;
    private String weather;
    private String temp;
    private String wind;

    private String mFirstTemp;
    private String mSecondTemp;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp() {
        return temp;
    }

    /**
     * Clearing both cached parts makes the next getFirstTemp or getSecondTemp call split the new
     * string again.
     */
    public void setTemp(String temp) {
        this.temp = temp;
        mFirstTemp = null;
        mSecondTemp = null;
    }

    /**
     * Returns at once only when both parts are non-empty. For a string with no "~", the second
     * part is "", so the split is redone on every call.
     */
    private void setTempArr() {
        if (StringUtils.isNotEmpty(mFirstTemp) && StringUtils.isNotEmpty(
                mSecondTemp)) {
            return;
        }
        if (StringUtils.isEmpty(getTemp())) {
            mFirstTemp = "";
            mSecondTemp = "";
        } else {
            // Example: "12~20℃" gives ["12", "20℃"], so the first part is "12" and the second is
            // "20". Text after a second "~" is ignored.
            String[] arr = getTemp().split("~");
            mFirstTemp = arr[0].replaceAll("℃", "");
            mSecondTemp = arr.length > 1 ? arr[1].replaceAll("℃", "") : "";
        }
    }

    public String getDate() {
        return date;
    }

    public String getFirstTemp() {
        setTempArr();
        return mFirstTemp;
    }

    public String getSecondTemp() {
        setTempArr();
        return mSecondTemp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
