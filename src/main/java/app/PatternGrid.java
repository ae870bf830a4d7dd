/*
 * Draws a 3 x 3 dot grid and, in practice mode, turns touches into a traced path of cells.
 * setPattern supplies the points to show. onDraw draws either those points or, in practice mode,
 * the trace, joining consecutive points and colouring each dot by whether and where it lies on the
 * path. onTouchEvent collects each cell once per gesture. On release it compares the trace with
 * the pattern in order and hands a match to the hosting SafetyLockGeneratorActivity. The static
 * helpers read the fixed PATTERNS table by index, for callers that build the points or the key to
 * send.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.oblabex.optilink.controller.SafetyLockGeneratorActivity;
import com.oblabex.optilink.util.SafetyCheckPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The safety lock's dot grid. It shows the pattern the trailer chose; in practice mode the user traces it, and a
 * trace that matches sends the pattern (SafetyLockGeneratorActivity.sendPattern).
 */
public class PatternGrid extends View {

    /** The patterns the trailer picks by index, as cells (row * 3 + column) of a 3 x 3 grid; 8 to 11 have 5 points. */
    private static final int[][] PATTERNS = {
            {0, 1, 2, 5, 4, 3, 6}, {2, 1, 0, 3, 4, 5, 8}, {6, 3, 0, 1, 4, 7, 8}, {0, 3, 6, 7, 4, 1, 2},
            {8, 7, 6, 3, 4, 5, 2}, {0, 4, 8, 5, 2, 1, 3}, {6, 4, 2, 1, 0, 3, 7}, {3, 0, 1, 2, 5, 8, 7},
            {0, 1, 2, 5, 8}, {6, 7, 8, 5, 2}, {0, 4, 8, 7, 6}, {2, 4, 6, 3, 0},
            {4, 0, 1, 2, 5, 8, 7}, {4, 2, 1, 0, 3, 6, 7}, {1, 0, 3, 6, 7, 8, 5}, {7, 6, 3, 4, 5, 2, 1}};

    /** Which points of the shown pattern are drawn highlighted. */
    public interface HighlightMode {
        /**
         * index is the point's position in the drawn path and count is the path's length; onDraw
         * asks this only outside practice mode.
         */
        boolean highlights(int index, int count);
    }

    /** No point highlighted. */
    public static class HighlightModeA implements HighlightMode {
        public boolean highlights(int index, int count) { return false; }
    }

    /** The start point highlighted. */
    public static class HighlightModeB implements HighlightMode {
        public boolean highlights(int index, int count) { return index == 0; }
    }

    /** The start and the end point highlighted. */
    public static class HighlightModeC implements HighlightMode {
        /**
         * For a 7-point path, count is 7, so indices 0 and 6 are highlighted; for a 1-point path
         * both tests hit the same point.
         */
        public boolean highlights(int index, int count) { return index == 0 || index == count - 1; }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<SafetyCheckPoint> traced = new ArrayList<>();
    private List<SafetyCheckPoint> pattern = new ArrayList<>();
    private HighlightMode highlightMode = new HighlightModeA();
    private int gridLength = 3;
    private boolean practiceMode;
    private boolean tactileFeedback = true;

    public PatternGrid(Context context) {
        super(context);
    }

    public PatternGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Column (even index) or row (odd index) of point index / 2 of the given pattern. */
    public static int getCoordinate(int pattern, int index) {
        // Each point takes two indices: for pattern 0, index 2 reads cell 1 and gives column 1 % 3
        // = 1, and index 3 reads the same cell and gives row 1 / 3 = 0.
        int cell = PATTERNS[pattern][index / 2];
        return index % 2 == 0 ? cell % 3 : cell / 3;
    }

    /** The control key sent for a pattern: its cells, one byte each. */
    public static byte[] toPayload(int pattern) {
        // Pattern 8 gives the five bytes 0, 1, 2, 5, 8; all cells are below 9, so the byte cast
        // never changes them.
        byte[] payload = new byte[PATTERNS[pattern].length];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) PATTERNS[pattern][i];
        return payload;
    }

    public void setPattern(List<SafetyCheckPoint> points) {
        // The list is copied, so later changes to the caller's list do not alter the compared
        // pattern; clearing the trace starts practice anew.
        pattern = new ArrayList<>(points);
        traced.clear();
    }

    public void setPracticeMode(boolean on) {
        practiceMode = on;
    }

    public void setGridLength(int length) {
        gridLength = length;
    }

    public void setHighlightMode(HighlightMode mode) {
        highlightMode = mode;
    }

    public void setTactileFeedbackEnabled(boolean on) {
        tactileFeedback = on;
    }

    private float cellSize() {
        // Cells are square and sized by the shorter side: 300 x 450 pixels with gridLength 3 gives
        // 100, and center(2) then gives 250.
        return Math.min(getWidth(), getHeight()) / (float) gridLength;
    }

    private float center(int i) {
        return (i + 0.5f) * cellSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is an eighth of a cell and the line width half of that: 12.5 and 6.25 for
        // a 100-pixel cell.
        float r = cellSize() / 8;
        List<SafetyCheckPoint> path = practiceMode ? traced : pattern;
        paint.setStrokeWidth(r / 2);
        paint.setColor(practiceMode ? Color.rgb(0, 128, 0) : Color.DKGRAY);
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(center(path.get(i - 1).x), center(path.get(i - 1).y), center(path.get(i).x), center(path.get(i).y), paint);
        }
        for (int x = 0; x < gridLength; x++) {
            for (int y = 0; y < gridLength; y++) {
                // indexOf matches by SafetyCheckPoint equality, so the dot's position in the path
                // decides its colour; -1 means the dot is off the path.
                int index = path.indexOf(new SafetyCheckPoint(x, y));
                paint.setColor(index < 0 ? Color.LTGRAY : !practiceMode && highlightMode.highlights(index, path.size()) ? Color.RED : Color.DKGRAY);
                canvas.drawCircle(center(x), center(y), r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside practice mode leaves touches to other views.
        if (!practiceMode) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) traced.clear();
        // Pixels map to cells by truncation: x 150 with 100-pixel cells falls in column 1.
        int x = (int) (event.getX() / cellSize()), y = (int) (event.getY() / cellSize());
        SafetyCheckPoint cell = new SafetyCheckPoint(x, y);
        // A cell is added only once per gesture, so passing over it again does not lengthen the
        // trace.
        if (x >= 0 && y >= 0 && x < gridLength && y < gridLength && !traced.contains(cell)) {
            traced.add(cell);
            if (tactileFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // List equality needs the same cells in the same order, so the reversed trace fails; a
            // match keeps the trace drawn, and a miss clears it.
            if (traced.equals(pattern) && getContext() instanceof SafetyLockGeneratorActivity) {
                ((SafetyLockGeneratorActivity) getContext()).sendPattern();
            } else {
                traced.clear();
            }
        }
        invalidate();
        // Consuming the event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }
}
