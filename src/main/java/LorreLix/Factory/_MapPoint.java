/*
 * Mutable point with Latitude and Longitude plus a separate _x and _y pair; get_x/set_x and
 * getX/setX both read and write the same public _x field, and _y is reachable directly or through
 * getY/setY.
 */
package LorreLix.Factory;

class _MapPoint {

    public Double get_x() {
        return _x;
    }

    public void set_x(Double _x) {
        this._x = _x;
    }

    public Double _x;
    public Double _y;

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double lat) {
        Latitude = lat;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double lng) {
        Longitude = lng;
    }

    public Double getX() {
        return _x;
    }

    public void setX(Double x) {
        _x = x;
    }

    public Double getY() {
        return _y;
    }

    public void setY(Double y) {
        _y = y;
    }

    private Double Latitude;
    private Double Longitude;
}
