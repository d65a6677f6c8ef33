package com.tencent.tencentmap.mapsdk.vector.utils.geometry;

/**
 * 点bean类
 */
public class Point {
    // 基本属性
    public final double x;

    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Point)) {
            return false;
        }
        Point other = (Point) obj;
        // Compares with ==, so 0.0 equals -0.0, and a point with a NaN coordinate equals nothing,
        // itself included.
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so points that equals matches hash alike.
        return 31 * Double.hashCode(x + 0.0) + Double.hashCode(y + 0.0);
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
