/*
 * Draws a round gauge as three concentric filled circles around a centre point, with an optional
 * triangular needle on top. The constructor builds the circles once. setStatusLevel recolours the
 * outer circle and the needle and hides the needle at level 0, and setAngle rebuilds the needle
 * path. draw paints the circles from largest to smallest and the needle last, skipping the needle
 * while the angle is NaN.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.oblabex.optilink.util.SafetyCheckPoint;

public final class GaugeNeedleDrawable extends Drawable {
    // One colour per status level 0 to 4 (grey, green, yellow, orange, red), then the default (5).
    private static int[] defaultLevels = {0xFF9E9E9E, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFFF44336, 0xFF607D8B};
    private static float[] sizeScales = new float[]{1.0F, 0.9F, 0.33F};
    private static int[] colors = new int[]{defaultLevels[0], -1, -16777216};
    private static int[] drawOrder = new int[]{0, 1, 2};
    private ShapeDrawable[] ovals;
    private Paint paint;
    public int defaultColor;
    private float diameter;
    private float outerRadius;
    private float middleRadius;
    private float innerRadius;
    public SafetyCheckPoint center;
    private int level;
    private Path needlePath;
    private float angle;

    public GaugeNeedleDrawable(float diameter, SafetyCheckPoint center) {
        this.ovals = new ShapeDrawable[3];
        this.center = center;
        this.diameter = diameter;
        this.level = 0;
        this.angle = Float.NaN;
        this.defaultColor = defaultLevels[5];
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFlags(1);
        this.setupOvals(diameter, center);
    }

    @Override
    public final void draw(Canvas canvas) {
        for(int i = 0; i < 3; ++i) {
            int index = drawOrder[i];
            this.ovals[index].draw(canvas);
        }

        if(!Float.isNaN(this.angle)) {
            canvas.drawPath(this.needlePath, this.paint);
        }

    }

    private void setupOvals(float diameter, SafetyCheckPoint center) {
        for(int i = 0; i < 3; ++i) {
            this.ovals[i] = new ShapeDrawable(new OvalShape());
            Paint ovalPaint = this.ovals[i].getPaint();
            ovalPaint.setColor(colors[i]);
            ovalPaint.setFlags(1);
            // Example: a diameter of 200 gives radii 100, 90 and 33, each truncated to an int
            // before the bounds are set around the centre.
            int radius = (int)(sizeScales[i] * diameter / 2.0F);
            this.ovals[i].setBounds(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        }

        float scaledDiameter = diameter * sizeScales[1];
        // Needle lengths derive from the middle circle. With diameter 200 that circle's radius is
        // 90, so the tip sits at 81, the base at 54, and the half-width is 27.
        this.outerRadius = scaledDiameter / 2.0F * 0.9F;
        this.middleRadius = scaledDiameter / 2.0F * 0.6F;
        this.innerRadius = scaledDiameter / 2.0F * 0.3F;
    }

    public final void setStatusLevel(int level) {
        int color = this.defaultColor;
        // Level must be 0 to 5. Level 5 takes defaultColor, which callers may change, and levels 0
        // to 4 index defaultLevels; any other value throws ArrayIndexOutOfBoundsException.
        if(level != 5) {
            color = defaultLevels[level];
        }

        this.ovals[0].getPaint().setColor(color);
        this.paint.setColor(color);
        if(level == 0) {
            this.setAngle(Float.NaN);
        }

        this.level = level;
    }

    public final void setAngle(float angle) {
        if(!Float.isNaN(angle)) {
            // The tip and base lie on the line from the centre opposite the angle's direction, so
            // angle 0 points left. Example with centre (100,100) and diameter 200: angle 0 gives
            // tip (19,100), base (46,100), and side corners (46,73) and (46,127), each a quarter
            // turn from the direction at the base.
            float tipX = this.center.x - (float)Math.cos((double)angle) * this.outerRadius;
            float tipY = this.center.y - (float)Math.sin((double)angle) * this.outerRadius;
            float baseX = this.center.x - (float)Math.cos((double)angle) * this.middleRadius;
            float baseY = this.center.y - (float)Math.sin((double)angle) * this.middleRadius;
            float leftX = baseX - this.innerRadius * (float)Math.cos((double)angle + 1.5707963267948966D);
            float leftY = baseY - this.innerRadius * (float)Math.sin((double)angle + 1.5707963267948966D);
            float rightX = baseX - this.innerRadius * (float)Math.cos((double)angle - 1.5707963267948966D);
            float rightY = baseY - this.innerRadius * (float)Math.sin((double)angle - 1.5707963267948966D);
            Path path = new Path();
            path.moveTo(tipX, tipY);
            path.lineTo(leftX, leftY);
            path.lineTo(rightX, rightY);
            path.lineTo(tipX, tipY);
            this.needlePath = path;
        }

        this.angle = angle;
    }

    @Override
    public final int getOpacity() {
        return this.ovals[0].getOpacity();
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only the circles get the alpha here and the filter below; the needle's paint is left
        // unchanged.
        for(int i = 0; i < 3; ++i) {
            this.ovals[i].setAlpha(alpha);
        }

    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        for(int i = 0; i < 3; ++i) {
            this.ovals[i].setColorFilter(filter);
        }

    }
}
