/*
 * Shows up to nine AxleState entries as nine StateImageView slots plus eight ImageView indicators
 * inside a GridLayout fixed at 5 columns and 2 rows. showSlots is the entry point: it takes a list
 * and a mode, decides which slots receive entries, and sets each chosen slot's background from
 * drawableForType(getType()). It also makes some indicators visible. In mode 2 it first finds
 * where the entry status changes and hands off to layoutSlots, which splits the entries into a
 * group starting at slot1 and a group ending at slot9. Modes 4, 12 and 16 place one unbroken run
 * instead. No code here ever hides a view or clears a background, so whatever earlier calls set
 * stays in place.
 */
package common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

import app.ui.AxleState;
import app.ui.StateImageView;

public class AxleGridView extends GridLayout {
    /**
     * Looked up once in the constructor, and only ever set visible afterwards. In every case
     * below, indicatorK is shown exactly when slotK and slotK+1 both receive an entry of the same
     * group in one call. For example, indicator8 is shown when slot8 and slot9 are both filled,
     * while a lone entry in slot9 leaves it alone.
     */
    private final ImageView indicator1;
    private final ImageView indicator2;
    private final ImageView indicator3;
    private final ImageView indicator4;
    private final ImageView indicator5;
    private final ImageView indicator6;
    private final ImageView indicator7;
    private final ImageView indicator8;
    /**
     * Written only by the mode 2 branch of showSlots, with the status of the list's first entry.
     * It is rewritten with that same value on each loop pass and keeps it after the call returns.
     */
    private int selectedType;
    /**
     * Slots are filled by number. In mode 2 the first group always starts at slot1; in mode 2 and
     * mode 4 the last entry always lands in slot9. Modes 12 and 16 use a run around slot5 instead.
     */
    private final StateImageView slot1;
    private final StateImageView slot2;
    private final StateImageView slot3;
    private final StateImageView slot4;
    private final StateImageView slot5;
    private final StateImageView slot6;
    private final StateImageView slot7;
    private final StateImageView slot8;
    private final StateImageView slot9;

    /**
     * the inflated layout must hold StateImageView and ImageView children under these ids; a child
     * of another type fails the cast with ClassCastException, and an id that is not found leaves
     * the field null
     */
    public AxleGridView(final Context context, final AttributeSet set) {
        // The superclass reads the AttributeSet first, so the column and row counts set next
        // replace any counts given in XML.
        super(context, set);
        this.setColumnCount(5);
        this.setRowCount(2);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2132869149, this, true);
        // Each view is looked up once; the fields are final, so every later showSlots call works
        // on these same instances.
        this.slot1 = (StateImageView) this.findViewById(2131230805);
        this.slot2 = (StateImageView) this.findViewById(2131230806);
        this.slot3 = (StateImageView) this.findViewById(2131230807);
        this.slot4 = (StateImageView) this.findViewById(2131230808);
        this.slot5 = (StateImageView) this.findViewById(2131230809);
        this.slot6 = (StateImageView) this.findViewById(2131230810);
        this.slot7 = (StateImageView) this.findViewById(2131230811);
        this.slot8 = (StateImageView) this.findViewById(2131230812);
        this.slot9 = (StateImageView) this.findViewById(2131230813);
        this.indicator1 = (ImageView) this.findViewById(2131230789);
        this.indicator2 = (ImageView) this.findViewById(2131230790);
        this.indicator3 = (ImageView) this.findViewById(2131230791);
        this.indicator4 = (ImageView) this.findViewById(2131230792);
        this.indicator5 = (ImageView) this.findViewById(2131230793);
        this.indicator6 = (ImageView) this.findViewById(2131230794);
        this.indicator7 = (ImageView) this.findViewById(2131230795);
        this.indicator8 = (ImageView) this.findViewById(2131230796);
    }

    /**
     * Maps an entry type to a background drawable resource. Types 2 and 3 share one drawable, 4
     * and 5 share another, and 0, 1, negatives and anything above 5 all get the default, which is
     * the same id as case 0. For example, type 3 returns the same id as type 2, and type 9 returns
     * the same id as type 0.
     */
    private static int drawableForType(final int type) {
        switch (type) {
            default:
                return 2132410449;
            case 0:
                return 2132410449;
            case 2:
            case 3:
                return 2132410448;
            case 4:
            case 5:
                return 2132410450;
        }
    }

    // variant is one more than the index of the first entry whose status differs from the first entry
    private void layoutSlots(final List<AxleState> list, final int variant) {
        // Only variants 2 to 5 are handled, each with its own list sizes; any other pair places
        // nothing. The first variant-1 entries, which share the first status, fill slots upward
        // from slot1, and the rest form a run that ends at slot9. showSlots passes variant = i + 1
        // for an index i below the list size, so variant never exceeds the size. Every size from
        // variant up to 5 is covered, and lists longer than five entries get no layout.
        switch (variant) {
            // Variant 2: only entry 0 has the first status, so it sits alone in slot1 and the
            // remaining size minus 1 entries end at slot9. For example, size 4 gives slot1, then
            // slot7, slot8 and slot9 with indicator7 and indicator8.
            case 2: {
                switch (list.size()) {
                    case 2: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    // showAllSlots runs before every placement in layoutSlots, so
                                    // afterwards all nine slots are visible. That includes slots
                                    // that get no entry here, which keep whatever background they
                                    // had before.
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    // Two entries with a status change at index 1 form two
                                    // one-entry groups, so slot1 and slot9 are used and no
                                    // indicator is shown.
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Three entries: entry 1 goes to slot8 and entry 2 to slot9, and indicator8 is
                    // shown because both slots belong to the second group.
                    case 3: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    // The indicator is turned on while placing the later of the
                                    // two slots it sits next to.
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Four entries: the second group of three takes slot7 to slot9, with
                    // indicator7 and indicator8.
                    case 4: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.indicator7.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Five entries: the second group of four takes slot6 to slot9, with indicators
                    // 6 to 8.
                    case 5: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.indicator6.setVisibility(0);
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.indicator7.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 4: {
                                    this.showAllSlots();
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Variant 3: the first two entries share a status, so they take slot1 and slot2 with
            // indicator1, and the rest form a run ending at slot9. The size cases are listed as 5,
            // 4, 3, but the order of case labels does not change which one runs.
            case 3: {
                switch (list.size()) {
                    // Trace with statuses A, A, B, B, B: showSlots finds the change at i = 2 and
                    // passes variant 3. The entries land in slot1, slot2, slot7, slot8 and slot9,
                    // with indicators 1, 7 and 8 shown.
                    case 5: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.indicator7.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 4: {
                                    this.showAllSlots();
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Four entries: the second group of two takes slot8 and slot9 with indicator8.
                    case 4: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Three entries: the second group is just entry 2 in slot9, so neither
                    // indicator8 nor indicator2 is shown.
                    case 3: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Variant 4: three leading entries fill slot1 to slot3, with indicator1 and indicator2
            // shown.
            case 4: {
                switch (list.size()) {
                    // Five entries: the last two go to slot8 and slot9 with indicator8, and slot4
                    // to slot7 get no new background.
                    case 5: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.indicator2.setVisibility(0);
                                    this.slot3.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 4: {
                                    this.showAllSlots();
                                    this.indicator8.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Four entries: the single remaining entry goes to slot9 with no indicator.
                    case 4: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.indicator2.setVisibility(0);
                                    this.slot3.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Variant 5 comes only with exactly five entries. Four leading entries fill slot1 to
            // slot4 with indicators 1 to 3, and the last entry sits alone in slot9. slot5 to slot8
            // become visible through showAllSlots but get no new background.
            case 5: {
                switch (list.size()) {
                    case 5: {
                        for (int i = 0; i < list.size(); ++i) {
                            final AxleState axleState = list.get(i);
                            switch (i) {
                                case 0: {
                                    this.showAllSlots();
                                    this.slot1.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 1: {
                                    this.showAllSlots();
                                    this.indicator1.setVisibility(0);
                                    this.slot2.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 2: {
                                    this.showAllSlots();
                                    this.indicator2.setVisibility(0);
                                    this.slot3.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 3: {
                                    this.showAllSlots();
                                    this.indicator3.setVisibility(0);
                                    this.slot4.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                case 4: {
                                    this.showAllSlots();
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets each slot to View.VISIBLE (0). Indicators are not touched, so they stay as the layout
     * or earlier calls left them.
     */
    private void showAllSlots() {
        this.slot1.setVisibility(0);
        this.slot2.setVisibility(0);
        this.slot3.setVisibility(0);
        this.slot4.setVisibility(0);
        this.slot5.setVisibility(0);
        this.slot6.setVisibility(0);
        this.slot7.setVisibility(0);
        this.slot8.setVisibility(0);
        this.slot9.setVisibility(0);
    }

    /**
     * Dispatches on mode. Mode 2 searches for a status change, and mode 4 places a run ending at
     * slot9, showing only the slots and indicators it uses. Modes 12 and 16 call showAllSlots and
     * place a run around slot5. Any other mode, an empty list, or a list of more than five entries
     * in any mode leaves every view unchanged.
     */
    public final void showSlots(final List<AxleState> list, final int mode) {
        if (2 == mode) {
            // lay out by the first entry whose status differs from the first entry's
            for (int i = 0; i < list.size(); ++i) {
                // Because this read sits inside the loop, list.get(0) is reached only when the
                // list has at least one entry. Index 0 always matches itself, so it never triggers
                // a layout.
                this.selectedType = list.get(0).getStatus();
                if (this.selectedType != list.get(i).getStatus()) {
                    // The index of the first differing status becomes variant i + 1; for example,
                    // statuses A, B, B give i = 1 and variant 2. A first difference at index 5 or
                    // later matches none of these tests, so the loop runs to the end without
                    // laying anything out.
                    if (i == 1) {
                        this.layoutSlots(list, 2);
                        return;
                    }
                    if (i == 2) {
                        this.layoutSlots(list, 3);
                        return;
                    }
                    if (i == 3) {
                        this.layoutSlots(list, 4);
                        return;
                    }
                    if (i == 4) {
                        this.layoutSlots(list, 5);
                        return;
                    }
                }
            }
            // Reached when every status equals the first one or the list is empty; no slot
            // changes, so the view keeps its previous state.
            return;
        }
        // Status is not read in these modes; only the list size and each entry's type decide the
        // placement.
        if (4 == mode || 16 == mode || 12 == mode) {
            switch (list.size()) {
                // One entry: mode 4 shows only slot9, while modes 12 and 16 show all slots and use
                // slot5.
                case 1: {
                    for (int i = 0; i < list.size(); ++i) {
                        final AxleState axleState = list.get(i);
                        switch (i) {
                            case 0: {
                                // This test repeats in every case below and is true only for mode
                                // 4. That mode sets visibility one slot at a time instead of
                                // calling showAllSlots, so slots outside its run keep their
                                // previous visibility.
                                if (16 != mode && 12 != mode) {
                                    this.slot9.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                        }
                    }
                    break;
                }
                // two entries: mode 4 uses slot8 and slot9; modes 12 and 16 use slot5 and slot6
                case 2: {
                    for (int i = 0; i < list.size(); ++i) {
                        final AxleState axleState = list.get(i);
                        switch (i) {
                            case 0: {
                                if (16 != mode && 12 != mode) {
                                    // In mode 4, every indicator of the run is shown while entry 0
                                    // is placed; here that is only indicator8, but larger lists
                                    // turn on several at once.
                                    this.indicator8.setVisibility(0);
                                    this.slot8.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 1: {
                                if (16 != mode && 12 != mode) {
                                    this.slot9.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator5.setVisibility(0);
                                this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                        }
                    }
                    break;
                }
                // Three entries: mode 4 uses slot7 to slot9, showing indicator7 and indicator8 at
                // entry 0. Modes 12 and 16 use slot4 to slot6 with indicator4 and indicator5.
                case 3: {
                    for (int i = 0; i < list.size(); ++i) {
                        final AxleState axleState = list.get(i);
                        switch (i) {
                            case 0: {
                                if (16 != mode && 12 != mode) {
                                    this.indicator7.setVisibility(0);
                                    this.indicator8.setVisibility(0);
                                    this.slot7.setVisibility(0);
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.slot4.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 1: {
                                if (16 != mode && 12 != mode) {
                                    this.slot8.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator4.setVisibility(0);
                                this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 2: {
                                if (16 != mode && 12 != mode) {
                                    this.slot9.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator5.setVisibility(0);
                                this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                        }
                    }
                    break;
                }
                // Four entries: mode 4 uses slot6 to slot9 with indicators 6 to 8, and modes 12
                // and 16 use slot4 to slot7 with indicators 4 to 6.
                case 4: {
                    for (int i = 0; i < list.size(); ++i) {
                        final AxleState axleState = list.get(i);
                        switch (i) {
                            case 0: {
                                if (16 != mode && 12 != mode) {
                                    this.indicator6.setVisibility(0);
                                    this.indicator7.setVisibility(0);
                                    this.indicator8.setVisibility(0);
                                    this.slot6.setVisibility(0);
                                    this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.slot4.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 1: {
                                if (16 != mode && 12 != mode) {
                                    this.slot7.setVisibility(0);
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator4.setVisibility(0);
                                this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 2: {
                                if (16 != mode && 12 != mode) {
                                    this.slot8.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator5.setVisibility(0);
                                this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 3: {
                                if (16 != mode && 12 != mode) {
                                    this.slot9.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator6.setVisibility(0);
                                this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                        }
                    }
                    break;
                }
                // Five entries: mode 4 uses slot5 to slot9 with indicators 5 to 8, and modes 12
                // and 16 use slot3 to slot7 with indicators 3 to 6. In mode 4 the first slot is
                // always 10 minus the list size; for example, 10 - 5 = 5.
                case 5: {
                    for (int i = 0; i < list.size(); ++i) {
                        final AxleState axleState = list.get(i);
                        switch (i) {
                            case 0: {
                                if (16 != mode && 12 != mode) {
                                    this.indicator5.setVisibility(0);
                                    this.indicator6.setVisibility(0);
                                    this.indicator7.setVisibility(0);
                                    this.indicator8.setVisibility(0);
                                    this.slot5.setVisibility(0);
                                    this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                // In modes 12 and 16, showAllSlots runs again for each entry;
                                // repeating it changes nothing after the first call, because it
                                // only sets visibility.
                                this.showAllSlots();
                                this.slot3.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 1: {
                                if (16 != mode && 12 != mode) {
                                    this.slot6.setVisibility(0);
                                    this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator3.setVisibility(0);
                                this.slot4.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 2: {
                                if (16 != mode && 12 != mode) {
                                    this.slot7.setVisibility(0);
                                    this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator4.setVisibility(0);
                                this.slot5.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 3: {
                                if (16 != mode && 12 != mode) {
                                    this.slot8.setVisibility(0);
                                    this.slot8.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator5.setVisibility(0);
                                this.slot6.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                            case 4: {
                                if (16 != mode && 12 != mode) {
                                    this.slot9.setVisibility(0);
                                    this.slot9.setBackgroundResource(drawableForType(axleState.getType()));
                                    break;
                                }
                                this.showAllSlots();
                                this.indicator6.setVisibility(0);
                                this.slot7.setBackgroundResource(drawableForType(axleState.getType()));
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
