/*
 * Geometry on coordinates in degrees: great-circle distance in meters on a sphere, a compass-style
 * direction, point tests against a circle, a bounding rectangle, a polyline and a polygon, and
 * decimal rounding. The tests return 1 for inside or on the shape, 0 for outside and -1 for
 * invalid input. The tests take latitude first, while GetDistance and GetDirection take longitude
 * first. Shapes are given as parallel lists of latitudes and longitudes, and the polyline test
 * reaches the private max and min helpers through IsPointInRect.
 */
package LorreLix.Factory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class AppNumberFactory {

    public static Double GetDistance(Double lng1, Double lat1, Double lng2, Double lat2) {
        // 处理 纬度相同 经度相同的情况
        if (Math.abs(lng1 - lng2) * 1000000 < 3 && Math.abs(lat1 - lat2) * 1000000 < 3) {
            // Points within 3e-6 degrees on both axes count as the same point, which also keeps
            // acos from getting an argument rounded just above 1, which would give NaN.
            return 0.0;
        }

        // The result is this radius times the central angle from the spherical law of cosines; two
        // points one degree of latitude apart come out at about 111195 m.
        Double EARTHRADIUS = 6370996.81;

        //将角度转化为弧度
        Double _lng1 = Math.PI * lng1 / 180;
        Double _lat1 = Math.PI * lat1 / 180;
        Double _lng2 = Math.PI * lng2 / 180;
        Double _lat2 = Math.PI * lat2 / 180;
        //求出距离（单位米）
        return EARTHRADIUS * Math.acos((Math.sin(_lat1) * Math.sin(_lat2) + Math.cos(_lat1) * Math.cos(_lat2) * Math.cos(_lng2 - _lng1)));
    }

    public static int GetDirection(Double lng1, Double lat1, Double lng2, Double lat2) {
        // Treats the longitude difference as x and the latitude difference as y on a flat plane,
        // and returns whole degrees clockwise from north, truncated toward zero. (1,0) gives 90,
        // (1,1) gives 45 and (-1,1) gives 315. x = 0 gives 0 northward, identical points included,
        // or 180 southward.
        Double _x = lng2 - lng1;
        Double _y = lat2 - lat1;
        int _m = (_x > 0) ? 90 : 270;
        return (_x == 0) ? ((_y >= 0) ? 0 : 180) : (_m - (int) (180 * (Math.atan(_y / _x)) / Math.PI));
    }

    public static int IsPointInCircle(Double p_lat, Double p_lng, Double c_lat, Double c_lng, Double r) {
        // The arguments are reordered to GetDistance's longitude-first order; r is in meters and
        // the boundary counts as inside.
        Double dm = GetDistance(c_lng, c_lat, p_lng, p_lat);
        return ((dm <= r) ? 1 : 0);
    }

    public static int IsPointInRect(Double p_lat, Double p_lng, List<Double> rect_lats, List<Double> rect_lngs) {
        if (rect_lats.size() < 2 || rect_lngs.size() < 2) {
            return -1;
        }
        if (rect_lats.size() != rect_lngs.size()) {
            return -1;
        }
        // The box spans all the given points, not just two corners.
        double max_lat = max(rect_lats);
        double max_lng = max(rect_lngs);
        double min_lat = min(rect_lats);
        double min_lng = min(rect_lngs);
        // Strict comparisons put points on the box edges outside: with lats {0,2} and lngs {0,2},
        // (1,1) gives 1 and (0,1) gives 0.
        return ((p_lng > min_lng && p_lat > min_lat && p_lng < max_lng && p_lat < max_lat) ? 1 : 0);
    }


    public static int IsPointOnPolyline(Double p_lat, Double p_lng, List<Double> rect_lats, List<Double> rect_lngs) {

        if (rect_lats.size() < 2) {
            return -1;
        }

        // Called for its -1 check on list sizes, which also rejects latitude and longitude lists
        // of different lengths.
        int _x = IsPointInRect(p_lat, p_lng, rect_lats, rect_lngs);
        // Only invalid input returns early; the segment test takes its ends and edges inclusively.
        if (_x < 0) return _x;
        for (int i = 0; i < rect_lats.size() - 1; i++) {
            double curPt_lat = rect_lats.get(i);
            double curPt_lng = rect_lngs.get(i);
            double nextPt_lat = rect_lats.get(i + 1);
            double nextPt_lng = rect_lngs.get(i + 1);
            if (p_lng >= Math.min(curPt_lng, nextPt_lng) && p_lng <= Math.max(curPt_lng, nextPt_lng)) {
                if (p_lat >= Math.min(curPt_lat, nextPt_lat) && p_lat <= Math.max(curPt_lat, nextPt_lat)) {
                    // This is the cross product of the vectors from the point to both segment
                    // ends: near zero means collinear, and the box checks above keep the point
                    // within the segment. For segment (0,0)-(2,2) and point (1,1) it is (0-1)(2-1)
                    // - (2-1)(0-1) = 0, so the result is 1.
                    double precision = (curPt_lng - p_lng) * (nextPt_lat - p_lat) - (nextPt_lng - p_lng) * (curPt_lat - p_lat);
                    // The cross product equals the segment length times the point's distance from
                    // the line, so the allowed distance is 2e-10 divided by the segment length.
                    if (precision < 2e-10 && precision > -2e-10) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public static int IsPointInPolygon(Double p_lat, Double p_lng, List<Double> rect_lats, List<Double> rect_lngs) {

        if (rect_lats.size() < 3) {
            return -1;
        }

        if (rect_lats.size() != rect_lngs.size()) {
            return -1;
        }

        int N = rect_lats.size();
        boolean boundOrVertex = true; //如果点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
        int intersectCount = 0;//cross points count of x
        double precision = 2e-10; //浮点类型计算时候与0比较时候的容差
        Double p1_lat, p2_lat, p3_lat;
        Double p1_lng, p2_lng; //neighbour bound vertices

        //遍历每一条边
        p1_lat = rect_lats.get(0);
        p1_lng = rect_lngs.get(0); //左端点
        // Ray casting: crossings of a ray from the point toward larger longitude are counted,
        // walking edges p1 to p2 and wrapping back to vertex 0 through i % N. Each vertex is p1
        // once at the loop top, so each is checked for an exact match.
        for (int i = 1; i <= N; i++) {//每一条边（end和begin为一边的两个点）
            if (p_lat.doubleValue() == p1_lat.doubleValue() && p_lng.doubleValue() == p1_lng.doubleValue()) {
                return (boundOrVertex ? 1 : 0);
            }

            p2_lat = rect_lats.get(i % N);
            p2_lng = rect_lngs.get(i % N);

            if (p_lat < Math.min(p1_lat, p2_lat) || p_lat > Math.max(p1_lat, p2_lat)) {
                //点在当前边的纬度范围之外
                p1_lat = p2_lat;
                p1_lng = p2_lng;
                continue;
            } else {
                // The point lies strictly between the edge's end latitudes, and the edge counts
                // only when the point is at or west of the edge's eastern end.
                if (p_lat > Math.min(p1_lat, p2_lat) && p_lat < Math.max(p1_lat, p2_lat)) {
                    if (p_lng <= Math.max(p1_lng, p2_lng)) {
                        if (p1_lat.doubleValue() == p2_lat.doubleValue() && p_lng >= Math.min(p1_lng, p2_lng)) {
                            //当前线段是一条水平线，p_latp_lng在此水平线的范围内
                            return (boundOrVertex ? 1 : 0);
                        } else {
                            if (p1_lng.doubleValue() == p2_lng.doubleValue()) {
                                //线段是竖直线
                                if (p1_lng.doubleValue() == p_lng.doubleValue()) {
                                    return (boundOrVertex ? 1 : 0);
                                } else {
                                    intersectCount++;
                                }
                            } else {
                                //求交点
                                double xinters = (p_lat - p1_lat) * (p2_lng - p1_lng) / (p2_lat - p1_lat) + p1_lng; //交点坐标x
                                // xinters is the edge's longitude at the point's latitude, found
                                // by linear interpolation; the divisor is nonzero because p_lat
                                // lies strictly between the ends, and a point within 2e-10 of
                                // xinters is on the edge.
                                if (Math.abs(p_lng - xinters) < precision) {
                                    //点在多边形的边上
                                    return (boundOrVertex ? 1 : 0);
                                }
                                if (p_lng < xinters) {
                                    intersectCount++;
                                }
                            }
                        }
                    }
                } else {
                    // When the point's latitude hits vertex p2, the next vertex p3 decides the
                    // count: the two edges at p2 either cross that latitude (counted once) or both
                    // lie on one side (counted twice, which leaves the parity unchanged). A match
                    // on p1 alone is skipped because that vertex was already handled as p2 of the
                    // previous edge.
                    if (p_lat.doubleValue() == p2_lat.doubleValue() && p_lng <= p2_lng) {
                        //点的纬度与当前边的终点重合，且点在终点左边
                        p3_lat = rect_lats.get((i + 1) % N);
                        if (p_lat >= Math.min(p1_lat, p3_lat) && p_lat <= Math.max(p1_lat, p3_lat)) {
                            intersectCount++;
                        } else {
                            intersectCount += 2;
                        }
                    }
                }
            }
            p1_lat = p2_lat;
            p1_lng = p2_lng;
        }

        // With lats {0,0,2,2}, lngs {0,2,2,0} and point (1,1), only the edge at longitude 2 is
        // crossed, so the count is 1 and the result is 1.
        if (intersectCount % 2 == 0) { //偶数在多边形外
            return 0;
        } else { //奇数在多边形内
            return 1;
        }
    }

    /**
     * The largest element; for {0, -5} the result is 0.
     */
    private static double max(List<Double> ds) {
        // The callers check list sizes first; an empty list would throw here.
        double _double = ds.get(0);
        for (double lat : ds) {
            if (_double < lat) _double = lat;
        }
        return _double;
    }

    /**
     * Mirrors max; for {0, -5} the result is -5.
     */
    private static double min(List<Double> ds) {
        double _double = ds.get(0);
        for (double lat : ds) {
            if (_double > lat) _double = lat;
        }
        return _double;
    }


    public static Double Round(Double d, int l) {
        // The exact binary value of d is rounded HALF_UP, so 1.25 to one place gives 1.3; a null d
        // throws on unboxing.
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(l, RoundingMode.HALF_UP).doubleValue();
    }

}
