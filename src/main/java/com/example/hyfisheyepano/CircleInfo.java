/*
 * Finds the circle through three integer points. GetCircleInfo first rejects nearly collinear
 * triples using getAngle, then gets the radius from the side lengths and the area, and the centre
 * from two linear equations. It writes both into one-element output arrays.
 */
package com.example.hyfisheyepano;

public class CircleInfo
{
    public static class SPoint
    {
        public float x;
        public float y;
        public SPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
    /**
     * Reads x[0..2] and y[0..2], and on false sets all outputs to zero. For example,
     * (0,0),(4,0),(0,3) gives radius 60/6/4=2.5, stored as 2, and centre (2,1.5), stored as (2,1).
     */
    public static boolean GetCircleInfo(int[] x, int[] y, int[] PX, int[] PY, int[] nR)
    {
        SPoint p1, p2, p3;
        p1 = new SPoint(x[0], y[0]);
        p2 = new SPoint(x[1], y[1]);
        p3 = new SPoint(x[2], y[2]);
        // An interior angle over 150 degrees means the three points lie nearly in a line.
        if  ((getAngle(p3, p1, p2) > 150.0f) || (getAngle(p2, p3, p1) > 150.0f) || (getAngle(p1, p2, p3) > 150.0f))
        {
            PX[0] = 0;
            PY[0] = 0;
            nR[0] = 0;
            return false;
        }
        // 计算第一条边长度 （ p1 - p2 ）
        float a = (float) Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
        // 计算第二条边长度 （ p2 - p3 ）
        float b = (float) Math.sqrt((p3.x - p2.x) * (p3.x - p2.x) + (p3.y - p2.y) * (p3.y - p2.y));
        // 计算第三条边长度 （ p3 - p1 ）
        float c = (float) Math.sqrt((p1.x - p3.x) * (p1.x - p3.x) + (p1.y - p3.y) * (p1.y - p3.y));
        /*s=p1 * p2 * p3 / 面积x4*/
        float SS = a * b * c;
        float p1p2 = p2.x - p1.x;
        float p1p3 = p3.x - p1.x;
        // Half the absolute cross product is the triangle area. Zero catches coincident points,
        // which getAngle reports as 90 degrees.
        float SQ = Math.abs(p1p2 * (p3.y - p1.y) - p1p3 * (p2.y - p1.y)) / 2.0f;
        if (SQ == 0.0f)
        {
            PX[0] = 0;
            PY[0] = 0;
            nR[0] = 0;
            return false;
        }

        nR[0] = (int) (SS / SQ / 4.0f);
        //求圆心坐标
        float sq1 = p1.y * p1.y + p1.x * p1.x;
        float e = (sq1 - p2.x * p2.x - p2.y * p2.y) / 2.0f;
        float f = (sq1 - p3.x * p3.x - p3.y * p3.y) / 2.0f;
        float dy13 = p1.y - p3.y;
        float dy12 = p1.y - p2.y;
        float dx12 = p1.x - p2.x;
        float D1 = dy13 * dx12;
        float dx13 = p1.x - p3.x;
        float D2 = dy12 * dx13;
        // Cramer's rule on the equal-distance equations for p1-p2 and p1-p3; the int casts
        // truncate toward zero.
        PX[0] = (int) ((e * dy13 - f * dy12) / (D1 - D2));
        PY[0] = (int) ((e * dx13 - f * dx12) / (D2 - D1));
        return true;
    }

    // 求以 p3 为顶点的夹角（角度）
    public static double getAngle(SPoint p1, SPoint p2, SPoint p3) {
        double dx1 = p1.x - p3.x;
        double dy1 = p1.y - p3.y;
        double dx2 = p2.x - p3.x;
        double dy2 = p2.y - p3.y;
        // The tiny addend keeps the division finite when a point sits on the vertex.
        double cosp = (dy1 * dy2 + dx1 * dx2) / Math.sqrt((dy2 * dy2 + dx2 * dx2) * (dy1 * dy1 + dx1 * dx1) + 0.0000000001);
        double r = Math.acos(cosp) / 3.1415927 * 180;
        return r;
    }
}
