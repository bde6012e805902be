/*
 * Builds a signed JSON request from a latitude, a longitude, a tag and a time string.
 * getAroundLiveRequest constructs one and serializes it with StringUtils2.toJsonString.
 */
package com.syvero.hotel.common.net.request;

import unnamed.StringUtils2;

public class GetAroundLiveRequest {
    public  double lat;
    public  double lon;
    public String key;
    public String time;
    public String sign;
    public int tag;
    static final long serialVersionUID = -7219221619360880722L;

    public GetAroundLiveRequest(double lat, double lon, int tag, String time) {
        this.lat = lat;
        this.lon = lon;
        this.tag = tag;
        this.time = time;
        key="YOUR_AROUND_LIVE_API_KEY";
        // Runs last because createSign reads key and every other field. The sign is fixed here and
        // is not recomputed if a field changes later.
        this.sign = createSign();
    }
    public static String getAroundLiveRequest(double lat, double lon, int tag, String time){
        GetAroundLiveRequest request=new GetAroundLiveRequest(lat,lon,tag,time);
        return  StringUtils2.toJsonString(request);
    }
    private String createSign() {
        // Joins the values with no separators. For example, lat 31.2, lon 121.5 and tag 1 give key
        // + "31.2121.51" + time, which is then passed to the digest.
        String content = this.key+this.lat+this.lon+this.tag+this.time;
        return StringUtils2.digest(content);
    }
}
