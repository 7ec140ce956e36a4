/*
 * Normalizes two corners, given as latitude, longitude pairs, into bounds: (1, 5, 3, 2) gives West
 * 2, East 5, South 1 and North 3.
 */
package LorreLix.Factory;

class _Rectangle {
    public double West;
    public double North;
    public double East;
    public double South;

    public _Rectangle(double latitude1, double longitude1, double latitude2, double longitude2) {
        West = Math.min(longitude1, longitude2);
        North = Math.max(latitude1, latitude2);
        East = Math.max(longitude1, longitude2);
        South = Math.min(latitude1, latitude2);
    }
}
