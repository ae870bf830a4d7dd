/*
 * Lays out three axles on the nine-cell IndicatorGrid, then checks which cells and linking icons
 * are visible.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.oblabex.optilink.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The axle grid packs a run of axles so the last one lands on cell 9 and links the neighbours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicatorGridTest {

    @Test
    public void threeAxlesFillTheLastThreeCellsInState4() {
        // The grid is built in code with no attributes; the null AttributeSet stands for that.
        IndicatorGrid grid = new IndicatorGrid(RuntimeEnvironment.getApplication(), null);
        // Three axles in state 4. The run is packed at the end, so 9 − 3 = 6 leading cells stay
        // empty.
        grid.layoutItems(Arrays.asList(new AxleState(1, 0, 0, false), new AxleState(2, 0, 2, false),
                new AxleState(3, 0, 4, false)), 4);
        int[] cells = {R.id.indicator_grid_cell_1, R.id.indicator_grid_cell_2, R.id.indicator_grid_cell_3,
                R.id.indicator_grid_cell_4, R.id.indicator_grid_cell_5, R.id.indicator_grid_cell_6,
                R.id.indicator_grid_cell_7, R.id.indicator_grid_cell_8, R.id.indicator_grid_cell_9};
        // Cells 1 to 6 (k 0 to 5) must be INVISIBLE rather than GONE; cells 7 to 9 are visible.
        for (int k = 0; k < 9; k++) {
            assertEquals("cell " + (k + 1), k >= 6 ? View.VISIBLE : View.INVISIBLE, grid.findViewById(cells[k]).getVisibility());
        }
        // Icons 7 and 8 are shown, one for each neighbouring pair among the filled cells 7, 8 and
        // 9.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.indicator_grid_icon_7).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.indicator_grid_icon_8).getVisibility());
        // Icon 6, next to the empty cell 6, stays hidden.
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.indicator_grid_icon_6).getVisibility());
    }
}
