/*
 * Stands in for the place and weather data behind AMap's cloud services (高德定位/逆地理编码/POI/输入提示/实况天气).
 * The AMap shadows in this package answer from these rows. Coordinates are GCJ-02, as AMap's own.
 */
package stubs.shadows;

/**
 * A handful of places: name, street address, province, city, district, township, lat, lng, and the
 * live weather of the place's city (weather text, temperature °C, wind direction, wind power,
 * humidity %).
 * Rows of one city carry the same weather.
 */
public final class PlaceTable {

    public static final class Place {
        public final String name, address, province, city, district, township;
        public final double lat, lng;
        public final String weather, temperature, windDirection, windPower, humidity;

        Place(String name, String address, String province, String city, String district, String township,
              double lat, double lng, String weather, String temperature, String windDirection, String windPower,
              String humidity) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.township = township;
            this.lat = lat;
            this.lng = lng;
            this.weather = weather;
            this.temperature = temperature;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.humidity = humidity;
        }

        /** 格式化地址, e.g. 江苏省徐州市鼓楼区丰财街道复兴北路1号 (a municipality's name is not repeated). */
        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + township + address;
        }
    }

    public static final Place[] PLACES = {
        new Place("徐州站", "复兴北路1号", "江苏省", "徐州市", "鼓楼区", "丰财街道", 34.2687, 117.2069, "晴", "18", "东北", "≤3", "45"),
        new Place("徐州东站", "站前路", "江苏省", "徐州市", "铜山区", "大庙街道", 34.2580, 117.3109, "晴", "18", "东北", "≤3", "45"),
        new Place("彭城广场", "彭城路", "江苏省", "徐州市", "鼓楼区", "彭城街道", 34.2616, 117.1866, "晴", "18", "东北", "≤3", "45"),
        new Place("万寨港", "港务路", "江苏省", "徐州市", "鼓楼区", "环城街道", 34.3305, 117.2245, "晴", "18", "东北", "≤3", "45"),
        new Place("邳州港", "运河路", "江苏省", "徐州市", "邳州市", "运河街道", 34.3140, 117.9650, "晴", "18", "东北", "≤3", "45"),
        new Place("南京南站", "玉兰路98号", "江苏省", "南京市", "雨花台区", "雨花街道", 31.9680, 118.7986, "中雨", "20", "东", "4", "88"),
        new Place("龙潭港", "龙潭港路", "江苏省", "南京市", "栖霞区", "龙潭街道", 32.1680, 119.0520, "中雨", "20", "东", "4", "88"),
        new Place("人民广场", "人民大道120号", "上海市", "上海市", "黄浦区", "南京东路街道", 31.2317, 121.4752, "阴", "16", "北", "≤3", "70"),
        new Place("外高桥港区", "港建路", "上海市", "上海市", "浦东新区", "高东镇", 31.3580, 121.5890, "阴", "16", "北", "≤3", "70"),
    };

    private PlaceTable() {
    }

    /** The row nearest to the point. */
    public static Place nearest(double lat, double lng) {
        Place best = PLACES[0];
        for (Place p : PLACES) {
            if (distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether a search city (name like 徐州市 or 徐州) takes the place; blank or 全国 takes every place. */
    public static boolean inSearchCity(Place p, String city) {
        return city == null || city.trim().isEmpty() || "全国".equals(city.trim()) || p.city.startsWith(city.trim());
    }

    /** First row of the city (for its weather), or null when the table has no such city. */
    public static Place cityRow(String city) {
        if (city == null || city.isEmpty()) {
            return null;
        }
        for (Place p : PLACES) {
            if (p.city.startsWith(city)) {
                return p;
            }
        }
        return null;
    }
}
