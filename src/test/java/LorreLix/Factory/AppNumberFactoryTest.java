/*
 * Pins AppNumberFactory's geometry with worked cases. Distance is in metres and direction in whole
 * degrees. The membership tests for a circle, a box, a polyline and a polygon return 1 or 0, or -1
 * for input they cannot use.
 */
package LorreLix.Factory;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class AppNumberFactoryTest {
    /**
     * Corners of the square from (1,1) to (3,3), paired index by index; the first point argument
     * of the membership tests is matched against lats.
     */
    static final List<Double> lats = List.of(1.0, 1.0, 3.0, 3.0);
    static final List<Double> lngs = List.of(1.0, 3.0, 3.0, 1.0);

    @Test
    public void Geometry() {
        // One degree of arc on a 6371 km sphere is 111194.9 m.
        assertEquals(111194.9, AppNumberFactory.GetDistance(0.5, 0.0, 0.5, 1.0), 0.1);
        assertEquals(45, AppNumberFactory.GetDirection(0.0, 0.0, 1.0, 1.0));
        // 0.5 degrees is about 55.6 km, inside a 60 km radius; 0.6 degrees, about 66.7 km, lies
        // outside it.
        assertEquals(1, AppNumberFactory.IsPointInCircle(0.5, 0.0, 0.0, 0.0, 60000.0));
        assertEquals(0, AppNumberFactory.IsPointInCircle(0.6, 0.0, 0.0, 0.0, 60000.0));
        assertEquals(1, AppNumberFactory.IsPointInRect(2.0, 2.0, lats, lngs));
        assertEquals(1, AppNumberFactory.IsPointOnPolyline(2.0, 2.0, List.of(1.0, 3.0), List.of(1.0, 3.0)));
        assertEquals(1, AppNumberFactory.IsPointInPolygon(2.0, 2.0, lats, lngs));
        assertEquals(0, AppNumberFactory.IsPointInPolygon(4.0, 2.0, lats, lngs));
        assertEquals(1.235, AppNumberFactory.Round(1.23456, 3), 0);
    }

    @Test
    public void DirectionQuadrants() {
        // A positive move in the third argument gives 90 and one in the fourth gives 0; the
        // negative moves give 270 and 180.
        assertEquals(0, AppNumberFactory.GetDirection(0.0, 0.0, 0.0, 1.0));
        assertEquals(90, AppNumberFactory.GetDirection(0.0, 0.0, 1.0, 0.0));
        assertEquals(180, AppNumberFactory.GetDirection(0.0, 0.0, 0.0, -1.0));
        assertEquals(270, AppNumberFactory.GetDirection(0.0, 0.0, -1.0, 0.0));
        // Points about 0.16 m apart come back as exactly 0.0.
        assertEquals(0.0, AppNumberFactory.GetDistance(1.0, 1.0, 1.000001, 1.000001), 0);
    }

    @Test
    public void EdgesAndInvalidShapes() {
        // the box is strict, the polygon and the polyline count their edges and vertices
        assertEquals(0, AppNumberFactory.IsPointInRect(1.0, 2.0, lats, lngs));
        assertEquals(1, AppNumberFactory.IsPointInPolygon(1.0, 2.0, lats, lngs));
        assertEquals(1, AppNumberFactory.IsPointInPolygon(3.0, 3.0, lats, lngs));
        assertEquals(1, AppNumberFactory.IsPointOnPolyline(31.0, 121.5, List.of(31.0, 31.0, 32.0), List.of(121.0, 122.0, 123.0)));
        assertEquals(1, AppNumberFactory.IsPointOnPolyline(31.0, 122.0, List.of(31.0, 31.0, 32.0), List.of(121.0, 122.0, 123.0)));
        assertEquals(0, AppNumberFactory.IsPointOnPolyline(2.0, 2.5, List.of(1.0, 3.0), List.of(1.0, 3.0)));
        assertEquals(-1, AppNumberFactory.IsPointInRect(2.0, 2.0, List.of(1.0), List.of(1.0)));
        assertEquals(-1, AppNumberFactory.IsPointInPolygon(2.0, 2.0, List.of(1.0, 3.0), List.of(1.0, 3.0)));
        // Lists of unequal length also give -1.
        assertEquals(-1, AppNumberFactory.IsPointInPolygon(2.0, 2.0, lats, List.of(1.0, 3.0, 3.0)));
    }
}
