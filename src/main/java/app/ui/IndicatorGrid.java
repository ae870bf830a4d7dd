/*
 * Draws up to five axles as coloured cells in a grid of nine state cells and eight icons inflated
 * from R.layout.indicator_grid; callers pass the axle list and a mode number to layoutItems. Modes
 * 12 and 16 reveal every cell and colour a run of adjacent cells that always includes cell5, while
 * mode 4 reveals only the cells it colours plus a few icons. Mode 2 instead finds the first axle
 * whose status differs from axle 0 and hands off to layoutColumns, which splits the list into a
 * left group and a right group. Each cell's drawable comes from resourceForState fed the axle's
 * type, and views are only ever switched to VISIBLE, never hidden.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;
import com.oblabex.optilink.R;

public class IndicatorGrid extends GridLayout {

    /**
     * Nine state cells numbered 1 to 9; every placement rule below addresses them by number, and
     * cell9 is the end cell for runs that are pushed to the right.
     */
    private final StateImageView cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9;
    /**
     * Eight icons numbered 1 to 8; they are only ever made visible, and in modes 12 and 16 and in
     * layoutColumns an axle placed right after another in its run reveals the icon numbered one
     * below its own cell, e.g. cell6 brings icon5.
     */
    private final ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8;


    /**
     * Status of axles.get(0) as last read by the mode 2 scan; it is rewritten on every loop pass
     * and kept between calls, and no other method here reads it.
     */
    private int firstValue;


    /**
     * Two-argument form that Android layout inflation calls when this view is declared in XML; it
     * shapes the grid and resolves all seventeen child views before any layout call can run.
     */
    public IndicatorGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

        //init grid
        this.setColumnCount(5);
        this.setRowCount(2);

       //import layout
       LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflating with this view as root and attachToRoot true adds the layout's views under this
       // grid, which has already been given five columns and two rows.
       inflater.inflate(R.layout.indicator_grid, this, true);

       // get cells and icons
       cell1 = findViewById(R.id.indicator_grid_cell_1);
       // The generic findViewById casts to each field's declared type, so an id bound to another
       // view class throws ClassCastException here, and an id missing from the layout leaves the
       // final field null until a later call on it throws.
       cell2 = findViewById(R.id.indicator_grid_cell_2);
       cell3 = findViewById(R.id.indicator_grid_cell_3);
       cell4 = findViewById(R.id.indicator_grid_cell_4);
       cell5 = findViewById(R.id.indicator_grid_cell_5);
       cell6 = findViewById(R.id.indicator_grid_cell_6);
       cell7 = findViewById(R.id.indicator_grid_cell_7);
       cell8 = findViewById(R.id.indicator_grid_cell_8);
       cell9 = findViewById(R.id.indicator_grid_cell_9);

       // Icon lookups follow the same rules; there is no icon9, so the nine cells have eight icons
       // between them.
       icon1 = findViewById(R.id.indicator_grid_icon_1);
       icon2 = findViewById(R.id.indicator_grid_icon_2);
       icon3 = findViewById(R.id.indicator_grid_icon_3);
       icon4 = findViewById(R.id.indicator_grid_icon_4);
       icon5 = findViewById(R.id.indicator_grid_icon_5);
       icon6 = findViewById(R.id.indicator_grid_icon_6);
       icon7 = findViewById(R.id.indicator_grid_icon_7);
       icon8 = findViewById(R.id.indicator_grid_icon_8);
    }

    /**
     * Draws the axles for one mode: state 2 groups axles by status through layoutColumns, states
     * 12 and 16 reveal every cell and colour a run, and state 4 reveals only the coloured cells.
     * Any other state, an empty list, or a list longer than five leaves the grid unchanged, and
     * since the two if blocks test different values at most one runs per call. Nothing here hides
     * views or clears backgrounds set by an earlier call, so each result adds onto whatever the
     * grid already shows.
     */
    public final void layoutItems(List<AxleState> axles, int state)
    {

        //check if states differ
        if(2 == state) {
            // Scans from index 0, so the first pass always matches itself; the loop only ends
            // early at the first axle whose getStatus differs from axle 0, and a list whose
            // statuses all match draws nothing in this mode.
            for (int i = 0; i < axles.size(); i++)
            {
               //get first item to compare
               firstValue = axles.get(0).getStatus();

                //if one if different then break
                if(firstValue != axles.get(i).getStatus())
                {
                    // The column count passed on is i + 1; e.g. statuses 7, 7, 9, 9 first differ
                    // at i = 2, so layoutColumns(axles, 3) keeps the two matching axles in a left
                    // group and puts the other two on the right.
                    if(i==1) layoutColumns(axles, 2);
                    else if(i==2) layoutColumns(axles, 3);
                    else if(i==3) layoutColumns(axles, 4);
                    else if(i==4) layoutColumns(axles, 5);
                    // The break runs even when no branch matched, so a first difference at i = 5
                    // or later, possible only with six or more axles, ends the scan without
                    // drawing.
                    break;
                }
            }
        }

        // Modes 12 and 16 take the same branch everywhere below; mode 4 takes the else branches.
        // In modes 12 and 16 the coloured run starts at cell 5 - (size - 1) / 2 in integer
        // division with one cell per axle, e.g. four axles give 5 - 3 / 2 = 4, so cells 4 to 7; in
        // mode 4 with three to five axles axle i sits in cell 10 - size + i, so the run ends on
        // cell9.
        if(4 == state || 16 == state || 12 == state)
        {
            //switch on size to layout correctly
            switch(axles.size()){
                // Sizes 1 to 5 each get their own block; zero or more than five falls to default
                // and draws nothing.
                case 1:
                    // loop over axles
                    for (int i = 0; i < axles.size(); i++) {

                        //get current axle
                        AxleState axle = axles.get(i);

                        // One axle: modes 12 and 16 reveal all cells and colour cell5; mode 4
                        // reveals and colours cell9 alone and shows no icon.
                        switch(i){
                            case 0:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //set front top state
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    // Mode 4 sets visibility on this one cell only; the other
                                    // eight cells keep whatever visibility they already had.
                                    cell9.setVisibility(View.VISIBLE);
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    break;

                // Two axles: modes 12 and 16 colour cell5 and cell6 and reveal icon5; mode 4
                // colours cell7 and cell8 and reveals icon7, so this size is the one mode 4 case
                // whose run does not end on cell9.
                case 2:
                    // Each block loops over the list and switches on i to bind each position to
                    // fixed views; the default arm is never taken because i stays below the size
                    // this case was chosen for.
                    for (int i = 0; i < axles.size(); i++) {

                        //get current axle
                        AxleState axle = axles.get(i);

                        switch(i){
                            case 0:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //set front top state
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show axle icon
                                    icon7.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell7.setVisibility(View.VISIBLE);

                                    //set background
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // The second axle repeats showAllCells, which only sets the same
                            // visibility again before cell6 is coloured.
                            case 1:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon5.setVisibility(View.VISIBLE);

                                    //set front top state
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell8.setVisibility(View.VISIBLE);

                                    //set background
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    break;

                // Three axles: modes 12 and 16 colour cells 4, 5 and 6 with icon4 and icon5; mode
                // 4 colours cells 7, 8 and 9 after the first axle reveals icon7 and icon8.
                case 3:
                    for (int i = 0; i < axles.size(); i++) {

                        //get current axle
                        AxleState axle = axles.get(i);

                        switch(i){
                            case 0:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //set front top state
                                    cell4.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show axle icon
                                    icon7.setVisibility(View.VISIBLE);
                                    // In mode 4 the first axle reveals every icon this size uses,
                                    // so the later axles show no icons of their own.
                                    icon8.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell7.setVisibility(View.VISIBLE);

                                    //set background
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 1 goes to cell5 with icon4 in modes 12 and 16, or to cell8 in
                            // mode 4.
                            case 1:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon4.setVisibility(View.VISIBLE);

                                    //set front top state
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell8.setVisibility(View.VISIBLE);

                                    //set background
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 2 lands on cell6 with icon5, or on cell9 in mode 4, i.e. cell
                            // 10 - 3 + 2.
                            case 2:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon5.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell9.setVisibility(View.VISIBLE);

                                    //set background
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    break;

                // Four axles: modes 12 and 16 colour cells 4 to 7 with icons 4, 5 and 6; mode 4
                // colours cells 6 to 9 and its first axle reveals icons 6, 7 and 8.
                case 4:
                    for (int i = 0; i < axles.size(); i++) {

                        //get current axle
                        AxleState axle = axles.get(i);

                        switch(i){
                            case 0:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //set front top state
                                    cell4.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show axle icon
                                    icon6.setVisibility(View.VISIBLE);
                                    icon7.setVisibility(View.VISIBLE);
                                    icon8.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell6.setVisibility(View.VISIBLE);

                                    //set background
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 1 takes cell5 with icon4, or cell 10 - 4 + 1 = 7 in mode 4.
                            case 1:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon4.setVisibility(View.VISIBLE);

                                    //set front top state
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell7.setVisibility(View.VISIBLE);

                                    //set background
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            case 2:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon5.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell8.setVisibility(View.VISIBLE);

                                    //set background
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 3, the last of four, colours cell7 with icon6 in modes 12 and
                            // 16, and cell9 in mode 4.
                            case 3:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon6.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell9.setVisibility(View.VISIBLE);

                                    //set background
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    break;

                // Five axles, the largest size drawn: modes 12 and 16 colour cells 3 to 7 with
                // icons 3 to 6; mode 4 colours cells 5 to 9 and reveals icons 5 to 8 with the
                // first axle.
                case 5:
                    for (int i = 0; i < axles.size(); i++) {

                        //get current axle
                        AxleState axle = axles.get(i);

                        switch(i){
                            case 0:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //set front top state
                                    cell3.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show axle icon
                                    icon5.setVisibility(View.VISIBLE);
                                    // Mode 4 reveals icons 5 to 8 here, one fewer than the five
                                    // axles it places.
                                    icon6.setVisibility(View.VISIBLE);
                                    icon7.setVisibility(View.VISIBLE);
                                    icon8.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell5.setVisibility(View.VISIBLE);

                                    //set background
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            case 1:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon3.setVisibility(View.VISIBLE);

                                    //set front top state
                                    cell4.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell6.setVisibility(View.VISIBLE);

                                    //set background
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 2, the middle one, colours cell5 in modes 12 and 16, the cell
                            // that every run in those modes includes, and cell7 in mode 4.
                            case 2:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon4.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell5.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell7.setVisibility(View.VISIBLE);

                                    //set background
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            case 3:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon5.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell8.setVisibility(View.VISIBLE);

                                    //set background
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            // Axle 4 ends the run: cell7 with icon6 in modes 12 and 16, cell9 in
                            // mode 4.
                            case 4:
                                if(16 == state || 12 == state){
                                    showAllCells();

                                    //show axle icon
                                    icon6.setVisibility(View.VISIBLE);

                                    //show state icon
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                else
                                {
                                    //show state icon
                                    cell9.setVisibility(View.VISIBLE);

                                    //set background
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    break;

                // Sizes outside 1 to 5 land here with no change to any view.
                default:
                    break;
            }
        }
    }

    /**
     * Maps a number to one of three drawables: 2 and 3 give the orange cell, 4 and 5 the red cell,
     * and 0, 1 and any other value, negative ones included, the default cell. Every caller passes
     * axle.getType(), so the colour comes from the axle's type, while mode 2's grouping in
     * layoutItems compares getStatus().
     */
    private static int resourceForState(int status) {

        switch (status) {
            case 0:
                return R.drawable.grid_cell_default;
            case 2:
                return R.drawable.indicator_grid_cell_orange;
            // e.g. a type of 3 returns the same orange drawable as 2.
            case 3:
                return R.drawable.indicator_grid_cell_orange;
            case 4:
                return R.drawable.indicator_grid_cell_red;
            case 5:
                return R.drawable.indicator_grid_cell_red;
            // Any value not listed, such as 1 or 6, falls back to the default cell, the same
            // drawable case 0 returns.
            default:
                return R.drawable.grid_cell_default;
        }
    }

    /**
     * Reveals cells 1 to 9 but no icon; it is called for each axle in modes 12 and 16 and in every
     * layoutColumns placement, so on those paths all nine cells end up visible while only the
     * placed axles' cells get a new background.
     */
    private void showAllCells(){
        cell1.setVisibility(View.VISIBLE);
        cell2.setVisibility(View.VISIBLE);
        cell3.setVisibility(View.VISIBLE);
        cell4.setVisibility(View.VISIBLE);
        cell5.setVisibility(View.VISIBLE);
        cell6.setVisibility(View.VISIBLE);
        cell7.setVisibility(View.VISIBLE);
        cell8.setVisibility(View.VISIBLE);
        cell9.setVisibility(View.VISIBLE);
    }

    /**
     * Called only by mode 2 with columns = i + 1, where i is the first index whose status differs
     * from axle 0, so columns never exceeds the list size and each size switch starts at the
     * column count. The first columns - 1 axles fill cells from cell1 rightwards and the rest fill
     * cells ending on cell9; within each group every axle after the first also reveals the icon
     * one below its cell. Example: five axles with columns = 3 give cells 1, 2 and 7, 8, 9 with
     * icons 1, 7 and 8.
     */
    private void layoutColumns(List<AxleState> axles, int columns){

        //switch on column count and size to layout axles correctly
        switch(columns){
            // Two columns means only axle 0 matched before the first difference: it takes cell1
            // and the other size - 1 axles take the cells ending on cell9.
            case 2:
                // Sizes 2 to 5 are handled; six or more axles fall to default and draw nothing,
                // even though layoutItems can pass such a list.
                switch(axles.size()){
                    // Two axles: cell1 and cell9, with no icon revealed.
                    case 2:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    // showAllCells runs for every axle rather than once per
                                    // layout; the repeats only set the same visibility again.
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    // The right group here has one axle, so it takes cell9 and
                                    // reveals no icon.
                                    showAllCells();
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Three axles: cell1, then cell8 and cell9 with icon8 for the last axle.
                    case 3:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    // Axle 2 follows axle 1 in the right group, so it reveals
                                    // icon8, the icon one below its cell9.
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Four axles: cell1, then cells 7, 8 and 9 with icon7 and icon8.
                    case 4:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show state icon
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                // A right group of k axles starts at cell 10 - k; here k = 3, so
                                // cells 7, 8 and 9, and axle 2 in cell8 reveals icon7.
                                case 2:
                                    showAllCells();
                                    //show axle icon
                                    icon7.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Five axles: cell1, then cells 6 to 9 with icons 6, 7 and 8.
                    case 5:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show state icon
                                    cell6.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                // With k = 4 right-group axles the run starts at cell 10 - 4 = 6,
                                // so axle 2 takes cell7 and reveals icon6.
                                case 2:
                                    showAllCells();
                                    //show axle icon
                                    icon6.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show axle icon
                                    icon7.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 4:
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    // Sizes other than 2 to 5 draw nothing for two columns.
                    default:
                        break;
                }
                break;
            // Three columns: axles 0 and 1 matched, so they take cell1 and cell2 with icon1, and
            // the remaining axles end on cell9.
            case 3:
                switch(axles.size()){
                    // Three axles: left cells 1 and 2, then cell9 alone for the differing axle.
                    case 3:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                // Axle 1 joins axle 0 in the left group, so it reveals icon1 along
                                // with cell2.
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    showAllCells();
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Four axles: cells 1 and 2 on the left, cells 8 and 9 with icon8 on the
                    // right.
                    case 4:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    showAllCells();
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Five axles: cells 1 and 2, then cells 7, 8 and 9 with icons 7 and 8.
                    case 5:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                // Axle 2 starts the right group of three at cell 10 - 3 = 7, so it
                                // reveals no icon.
                                case 2:
                                    showAllCells();
                                    //show state icon
                                    cell7.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show axle icon
                                    icon7.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 4:
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;
            // Four columns: axles 0 to 2 matched and take cells 1 to 3 with icon1 and icon2.
            case 4:
                switch(axles.size()){
                    // Four axles: cells 1, 2 and 3, then cell9 for the only differing axle.
                    case 4:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    showAllCells();
                                    //show axle icon
                                    icon2.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell3.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Five axles: cells 1 to 3, then cell8 and cell9 with icon8.
                    case 5:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    showAllCells();
                                    //show axle icon
                                    icon2.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell3.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show state icon
                                    cell8.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 4:
                                    showAllCells();
                                    //show axle icon
                                    icon8.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;

                            default:
                                break;
                            }
                        }

                        break;

                    default:
                        break;
                }
                break;

            // Five columns arises only when axles 0 to 3 share a status and axle 4 differs, and
            // only a five-axle list draws anything.
            case 5:
                switch(axles.size()){
                    case 5:
                        for (int i = 0; i < axles.size(); i++) {
                            //get current axle
                            AxleState axle = axles.get(i);

                            //process config
                            switch(i){
                                case 0:
                                    showAllCells();
                                    //set front top state
                                    cell1.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 1:
                                    showAllCells();
                                    //show axle icon
                                    icon1.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell2.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 2:
                                    showAllCells();
                                    //show axle icon
                                    icon2.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell3.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                case 3:
                                    showAllCells();
                                    //show axle icon
                                    icon3.setVisibility(View.VISIBLE);
                                    //show state icon
                                    cell4.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                // The single right-group axle takes cell9 without an icon.
                                case 4:
                                    showAllCells();
                                    //show state icon
                                    cell9.setBackgroundResource(resourceForState(axle.getType()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;


            // Column counts other than 2 to 5 draw nothing; layoutItems only ever passes 2 to 5.
            default:
                break;
        }
    }
}
