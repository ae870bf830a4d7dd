package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import com.oblabex.optilink.R;

/**
 * Draws a bitmap tilted by the current rotation above a baseline, with a dashed center line
 * and the rotation value as text. The background turns to the warning color near the limit.
 */
public class RotationGaugeView extends View {

    /**
     * Caps the drawn tilt at ±10 degrees even when the allowed range is wider.
     */
    private final float clampDegrees = 10.0f;
    private final Paint baselinePaint, textPaint, dashPaint;
    private final float margin, strokeWidth, textSize;
    private final Bitmap needleBitmap;
    private final int imageRes, lineColorRes, normalColorRes, warningColorRes;
    private final boolean showValue;
    /**
     * Used to change the background color of the drawable
     */
    private final Paint backgroundPaint;
    // These angles determine the minimum and maximum rotation values allowed for the drawable
    private float maxDegrees, minDegrees;
    /**
     * Null means no reading: the placeholder text is drawn, the background stays normal and the
     * bitmap is not tilted.
     */
    private Double rotation = null;
    private boolean nearLimit = false;

    public RotationGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ResourceArrays.LAYOUT_ATTRS);

        // Attribute indices: 2 image, 0 margin, 4 stroke width, 3 line color, 5 text size, 6 maximum
        // angle, 1 value display.
        imageRes = a.getResourceId(2, R.drawable.axle_rumbler);

        // measure
        margin = a.getFloat(0,
                this.getResources().getDimension(R.dimen.alex_bitmap_margin));
        strokeWidth = a.getFloat(4,
                this.getResources().getDimension(R.dimen.alex_stroke_width));

        lineColorRes = a.getResourceId(3, R.color.colorLightBlueBk);
        normalColorRes = R.color.colorStopsBackgroundGreen;
        warningColorRes = R.color.colorStopsBackgroundRed;

        textSize = a.getDimension(5,
                this.getResources().getDimension(R.dimen.alex_stroke_width));
        maxDegrees = a.getFloat(6,
                this.getResources().getDimension(R.dimen.criticalSideRotation));

        // Negative values for range
        minDegrees = -maxDegrees;

        showValue = a.getBoolean(1, true);

        a.recycle();

        // Load and set image resource
        needleBitmap = BitmapFactory.decodeResource(this.getResources(), imageRes);

        // Create paints
        baselinePaint = new Paint();
        baselinePaint.setColor(this.getResources().getColor(lineColorRes));
        baselinePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        dashPaint = new Paint();
        dashPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.stroke_width));
        dashPaint.setColor(this.getResources().getColor(lineColorRes));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[] { 20, 10 }, 0));

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes effect on the next draw; this does not call invalidate.
     */
    public void setMaxDegrees(float maxDegree) {
        this.maxDegrees = maxDegree;
        // The range is symmetric, so the minimum is the negated maximum
        this.minDegrees = -maxDegree;
    }


    @Override
    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);
        int viewHeight = canvas.getHeight();
        int viewWidth = canvas.getWidth();

        // Alter background color based on gauge readings
        if(rotation != null &&
                (maxDegrees <= Math.abs(rotation) || (maxDegrees-0.2f <= Math.abs(rotation) && nearLimit))){
            backgroundPaint.setColor(this.getResources().getColor(warningColorRes));
        } else {
            backgroundPaint.setColor(this.getResources().getColor(normalColorRes));
        }
        // Paint a new background
        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), backgroundPaint);

        // Draw image
        Matrix scaleMatrix = new Matrix();
        // Scales the bitmap to fill the view less the margin on each side.
        scaleMatrix.postScale((viewWidth-margin*2) / needleBitmap.getWidth(),
                (viewHeight-margin*2) / needleBitmap.getHeight());

        float degrees = 0.0f;

        // A null or exactly zero rotation leaves the bitmap untilted.
        if (rotation != null && rotation != 0.0) {

            // First held within ±maxDegrees, then within ±clampDegrees. With a maximum of 15, a
            // rotation of 12 is drawn at 10.
            if (rotation < minDegrees) {
                degrees = minDegrees;
            } else if (rotation > maxDegrees) {
                degrees = maxDegrees;
            } else {
                degrees = rotation.floatValue();
            }

            // Clamp the angle for drawing purposes
            if (degrees > clampDegrees) degrees = clampDegrees;
            else if (degrees < -clampDegrees) degrees = -clampDegrees;

            // Rotate around the bottom corner on the side of the tilt
            if (degrees < 0) {
                // This is negative
                scaleMatrix.postRotate(degrees, margin, viewHeight - margin);
            } else{
                scaleMatrix.postRotate(degrees, viewWidth - margin, viewHeight - margin);
            }
        }

        // Horizontal shift opposite to the angle
        float shift = -degrees;

        scaleMatrix.postTranslate(margin + shift , margin);

        // Draw the bitmap with the applied rotation and shift
        canvas.drawBitmap(needleBitmap, scaleMatrix, null);

        // Draw baseline
        canvas.drawLine(margin, viewHeight - margin, viewWidth - margin, viewHeight - margin, baselinePaint);

        Path dashes = new Path();

        // The dashed line runs from the top down to the baseline at the horizontal center.
        dashes.moveTo(viewWidth / 2, 0);
        dashes.lineTo(viewWidth / 2, viewHeight - margin);
        canvas.drawPath(dashes, dashPaint);

        if (showValue && rotation != null) {
            // One decimal in the default locale, e.g. 2.46 shows as "2.5°" and may use a comma
            // separator.
            canvas.drawText(String.format("%.1f", rotation.floatValue()) + "°", viewWidth / 2, viewHeight / 2, textPaint);
        } else if(showValue && rotation == null){
            canvas.drawText(this.getResources().getString(R.string.placeholder_text), viewWidth / 2, viewHeight / 2, textPaint);
        }
    }

    public void setRotation(Double input, boolean isExtensionMode) {

        // Same instance as before: nothing to redraw
        if(rotation == input) return;

        if(input == null)
            this.rotation = null;
        else
            this.rotation = input;

        // Skipped by the early return above, so the flag only changes together with the rotation
        // reference.
        nearLimit = isExtensionMode;

        // Schedules onDraw with the new values.
        invalidate();
    }
}
