/*
 * Draws a crop outline for four corner points in the order A, B, C, D, with a dashed guide grid.
 * The setters replace corners between draws. draw builds its own paints each time and needs all
 * four points to be non-null.
 */
package com.elvotia.scanner.note.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class QuadDrawable extends Drawable {
    private Point pointA;
    private Point pointB;
    private Point pointC;
    private Point pointD;

    private Paint paint = new Paint();
    private int lineWidth = 10;
    private int dashWidth = 5;
    private int lineColor = 0xffd93926;
    private int dashColor = 0xffffa000;

    public QuadDrawable(Context context, Point a, Point b, Point c, Point d) {
        paint.setARGB(0xc8, 0x32, 0x32, 0x32);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        this.pointA = a;
        this.pointC = c;
        this.pointB = b;
        this.pointD = d;
    }


    public Point getPointD() {
        return pointD;
    }

    public void setPointD(Point pointD) {
        this.pointD = pointD;
    }

    public Point getPointA() {
        return pointA;
    }

    public void setPointA(Point pointA) {
        this.pointA = pointA;
    }

    public Point getPointC() {
        return pointC;
    }

    public void setPointC(Point pointC) {
        this.pointC = pointC;
    }

    public Point getPointB() {
        return pointB;
    }

    public void setPointB(Point pointB) {
        this.pointB = pointB;
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();

        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        // The outline joins A→B→C→D and close() adds D→A, so corners must go around the shape in
        // order, not crosswise.
        path.moveTo(pointA.x, pointA.y);// the outline's starting point
        path.lineTo(pointB.x, pointB.y);
        path.lineTo(pointC.x, pointC.y);
        path.lineTo(pointD.x, pointD.y);
        path.close();
        canvas.drawPath(path, linePaint);


        // Dashes are 10 px on and 10 px off, starting at phase 1.
        DashPathEffect dashPath = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);

        Paint dashLinePaint = new Paint();
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setColor(dashColor);
        dashLinePaint.setStrokeWidth(dashWidth);
        dashLinePaint.setPathEffect(dashPath);

        Path mid_Horizontal = new Path();
        // The three lines from edge AB to edge DC join the points at 1/2, 1/4 and 3/4 along each
        // edge. With A=(0,0), B=(400,0), C=(400,800), D=(0,800) they run at x=200, 100 and 300.
        // Integer division truncates odd coordinates.
        mid_Horizontal.moveTo((pointA.x + pointB.x) / 2, (pointA.y + pointB.y) / 2);
        mid_Horizontal.lineTo((pointD.x + pointC.x) / 2, (pointD.y + pointC.y) / 2);
        canvas.drawPath(mid_Horizontal, dashLinePaint);


        Path mid_Horizontal1 = new Path();
        // Averaging the edge midpoint with A (and with D) gives the quarter point next to that
        // corner.
        mid_Horizontal1.moveTo(((pointA.x + pointB.x) / 2 + pointA.x) / 2, ((pointA.y + pointB.y) / 2 + pointA.y) / 2);
        mid_Horizontal1.lineTo(((pointD.x + pointC.x) / 2 + pointD.x) / 2, ((pointD.y + pointC.y) / 2 + pointD.y) / 2);
        canvas.drawPath(mid_Horizontal1, dashLinePaint);

        Path mid_Horizontal2 = new Path();
        mid_Horizontal2.moveTo(((pointA.x + pointB.x) / 2 + pointB.x) / 2, ((pointA.y + pointB.y) / 2 + pointB.y) / 2);
        mid_Horizontal2.lineTo(((pointD.x + pointC.x) / 2 + pointC.x) / 2, ((pointD.y + pointC.y) / 2 + pointC.y) / 2);
        canvas.drawPath(mid_Horizontal2, dashLinePaint);


        Path mid_Vertical = new Path();
        // The three lines from edge AD to edge BC split those edges the same way, giving y=400,
        // 200 and 600 in the example above. Together with the others they cut the quad into a 4×4
        // grid.
        mid_Vertical.moveTo((pointA.x + pointD.x) / 2, (pointA.y + pointD.y) / 2);
        mid_Vertical.lineTo((pointB.x + pointC.x) / 2, (pointB.y + pointC.y) / 2);
        canvas.drawPath(mid_Vertical, dashLinePaint);

        Path mid_Vertical1 = new Path();
        mid_Vertical1.moveTo(((pointA.x + pointD.x) / 2 + pointA.x) / 2, ((pointA.y + pointD.y) / 2 + pointA.y) / 2);
        mid_Vertical1.lineTo(((pointB.x + pointC.x) / 2 + pointB.x) / 2, ((pointB.y + pointC.y) / 2 + pointB.y) / 2);
        canvas.drawPath(mid_Vertical1, dashLinePaint);

        Path mid_Vertical2 = new Path();
        mid_Vertical2.moveTo(((pointA.x + pointD.x) / 2 + pointD.x) / 2, ((pointA.y + pointD.y) / 2 + pointD.y) / 2);
        mid_Vertical2.lineTo(((pointB.x + pointC.x) / 2 + pointC.x) / 2, ((pointB.y + pointC.y) / 2 + pointC.y) / 2);
        canvas.drawPath(mid_Vertical2, dashLinePaint);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN means the drawable makes no claim about transparency.
        return PixelFormat.UNKNOWN;
    }


}
