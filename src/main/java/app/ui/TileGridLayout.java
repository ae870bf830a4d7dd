/*
 * Binds a list of up to five AxleState items onto a fixed set of nine badge views, nine labels and
 * eight connector icons that are inflated into this five-column, two-row grid. The caller passes a
 * theme number to bindItems: theme 2 first counts how many leading items share the first item's
 * status and hands that count to bindItemsByCount, while themes 4, 12 and 16 place items by list
 * size alone. For each placed item a badge and its label are made visible, the badge gets its
 * flags from applyBadge and a background from getTileBackground, and the label shows the item's
 * index. When the showValues attribute is false, getTileText, getLabelBackground and getTileColor
 * replace that text and background. Views are only ever made visible here, apart from the one
 * label that getLabelBackground can hide, so visibility carries over from one bind call to the
 * next.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.oblabex.optilink.R;

/**
 * GridLayout whose children all come from one inflated layout resource. After construction the
 * code only looks views up by fixed ids and changes their visibility, text, backgrounds and flags.
 * It never adds or removes child views, so every arrangement is built from the same nine
 * badge/label slots and eight icons.
 */
public class TileGridLayout
        extends GridLayout {

    /**
     * Read once from the XML attribute set in the constructor and fixed for the life of the view.
     * When true, labels keep the numeric index and applyBadge also sets the overload flag. When
     * false, every bound slot gets type-based text, a type- and selection-based badge background
     * and a colored label background instead.
     */
    private final boolean showValues;

    /**
     * Nine badge slots, numbered in the same order as the badge_01 to badge_09 ids. Items are
     * placed into these slots by number: themes 12 and 16 fill slots around 5, theme 4 fills slots
     * ending at 9, and theme 2 fills slots from 1 upward for the leading run and slots ending at 9
     * for the rest.
     */
    private final StateImageView badge1;
    private final StateImageView badge2;
    private final StateImageView badge3;
    private final StateImageView badge4;
    private final StateImageView badge5;
    private final StateImageView badge6;
    private final StateImageView badge7;
    private final StateImageView badge8;
    private final StateImageView badge9;

    /**
     * Eight connector icons, one fewer than the badges. Whenever a badge in slot k is bound and
     * the item before it in the same run sits in slot k minus 1, icon k minus 1 is made visible.
     * For example, badges 8 and 9 filled together show icon8.
     */
    private final ImageView icon1;
    private final ImageView icon2;
    private final ImageView icon3;
    private final ImageView icon4;
    private final ImageView icon5;
    private final ImageView icon6;
    private final ImageView icon7;
    private final ImageView icon8;

    /**
     * Labels paired one to one with the badges by number. Label k always receives the text for the
     * item placed in badge k, and its background color is set only when showValues is false.
     */
    private final TextView label1;
    private final TextView label2;
    private final TextView label3;
    private final TextView label4;
    private final TextView label5;
    private final TextView label6;
    private final TextView label7;
    private final TextView label8;
    private final TextView label9;

    /**
     * The constructor sets the grid size, inflates the child layout into this view, caches every
     * child reference in final fields and reads the showValues flag. All of this must finish
     * before bindItems is called, because every bind path dereferences these fields without null
     * checks.
     */
    public TileGridLayout(
            final Context context,
            final AttributeSet attributes) {

        super(context, attributes);

        // The column and row counts are set before inflation, so children added by the inflater
        // are placed into a 5 by 2 grid rather than the GridLayout defaults.
        setColumnCount(5);
        setRowCount(2);

        // Because attachToRoot is true, the inflated views become direct children of this
        // GridLayout instead of being returned as a separate tree. That is why findViewById on
        // this view can locate them immediately afterwards.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(
                R.layout.tile_grid_layout,
                this,
                true);

        // Each lookup is cast to StateImageView. If the layout resource declared a different view
        // class under one of these ids, the cast would throw ClassCastException during
        // construction. If an id were absent, findViewById would return null and the first bind
        // touching that slot would throw NullPointerException.
        badge1 = (StateImageView) findViewById(R.id.badge_01);
        badge2 = (StateImageView) findViewById(R.id.badge_02);
        badge3 = (StateImageView) findViewById(R.id.badge_03);
        badge4 = (StateImageView) findViewById(R.id.badge_04);
        badge5 = (StateImageView) findViewById(R.id.badge_05);
        badge6 = (StateImageView) findViewById(R.id.badge_06);
        badge7 = (StateImageView) findViewById(R.id.badge_07);
        badge8 = (StateImageView) findViewById(R.id.badge_08);
        badge9 = (StateImageView) findViewById(R.id.badge_09);

        // Plain ImageView references are enough for the icons, because the code only toggles their
        // visibility and never gives them item state.
        icon1 = (ImageView) findViewById(R.id.icon_01);
        icon2 = (ImageView) findViewById(R.id.icon_02);
        icon3 = (ImageView) findViewById(R.id.icon_03);
        icon4 = (ImageView) findViewById(R.id.icon_04);
        icon5 = (ImageView) findViewById(R.id.icon_05);
        icon6 = (ImageView) findViewById(R.id.icon_06);
        icon7 = (ImageView) findViewById(R.id.icon_07);
        icon8 = (ImageView) findViewById(R.id.icon_08);

        // Labels are TextViews so that both their text and their background color can be replaced
        // per item.
        label1 = (TextView) findViewById(R.id.label_01);
        label2 = (TextView) findViewById(R.id.label_02);
        label3 = (TextView) findViewById(R.id.label_03);
        label4 = (TextView) findViewById(R.id.label_04);
        label5 = (TextView) findViewById(R.id.label_05);
        label6 = (TextView) findViewById(R.id.label_06);
        label7 = (TextView) findViewById(R.id.label_07);
        label8 = (TextView) findViewById(R.id.label_08);
        label9 = (TextView) findViewById(R.id.label_09);

        // Only the single attribute at index 0 of ResourceIds.ResourceArrays.SINGLE_ATTRS is read
        // here. Its value comes from the same AttributeSet the view was inflated with, so it can
        // be set per instance in XML.
        TypedArray typedArray = context.obtainStyledAttributes(
                attributes,
                ResourceIds.ResourceArrays.SINGLE_ATTRS);

        // If the attribute is not given in XML, the default of true applies and labels show plain
        // indices.
        showValues = typedArray.getBoolean(0, true);
        // A TypedArray must be recycled after use. Since showValues is already copied into a
        // field, nothing reads the array after this line.
        typedArray.recycle();
    }

    /**
     * Chooses a placement strategy from the theme. Theme 2 looks for the first position at which
     * an item's status differs from item 0's and delegates to bindItemsByCount with that position
     * plus one. Themes 4, 12 and 16 place items directly by list size, from 1 to 5. Any other
     * theme value, an empty list, or a list longer than five in the direct path binds nothing. A
     * null list throws NullPointerException as soon as size() is read.
     */
    public final void bindItems(
            final List<AxleState> items,
            final int theme) {

        // Lay out by the position of the first item whose status differs from the first one
        if (2 == theme) {

            // Worked trace: with statuses A, A, B, B the loop matches at i = 2, calls
            // bindItemsByCount(items, 3) and breaks. If every item shares item 0's status, no
            // branch is taken and nothing is bound. The same happens when the first difference is
            // at index 5 or later, because only i values 1 through 4 are mapped. Index 0 always
            // matches itself, so the comparison can never fire on the first pass.
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(0).getStatus() != items.get(i).getStatus()) {
                    // The mode passed on equals the number of leading same-status items plus one:
                    // i = 1 gives 2, i = 2 gives 3, and so on up to i = 4 giving 5. Each break
                    // stops the loop after the first delegation, so later status changes further
                    // down the list never trigger a second layout pass.
                    if (1 == i) {
                        bindItemsByCount(items, 2);
                        break;
                    } else if (2 == i) {
                        bindItemsByCount(items, 3);
                        break;
                    } else if (3 == i) {
                        bindItemsByCount(items, 4);
                        break;
                    } else if (4 == i) {
                        bindItemsByCount(items, 5);
                        break;
                    }
                }
            }
        } else if ((4 == theme)
                || (16 == theme)
                || (12 == theme)) {

            // Every case below iterates with an inner switch on the item index, so each item lands
            // in a fixed slot for its list size. Themes 16 and 12 centre the run: one item uses
            // slot 5, and five items use slots 3 to 7. Theme 4 right-aligns the run so that it
            // ends at slot 9: five items use slots 5 to 9. Themes 16 and 12 also call
            // showAllBadges on every item, which makes all nine badges visible. Theme 4 only shows
            // the badges it fills.
            switch (items.size()) {

                // A single item is bound to slot 5 under themes 16 and 12 and to slot 9 under
                // theme 4. No icon is shown, because there is no preceding item to connect to.
                case 1: {
                    for (int i = 0; i < items.size(); ++i) {

                        AxleState item = items.get(i);

                        switch (i) {
                            case 0: {
                                // showAllBadges runs before this slot's own setup and makes all
                                // nine badges visible, including slots that hold no item. The
                                // explicit badge5 visibility call that follows is therefore
                                // redundant under these themes, but it matches the theme 4 path.
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    label5.setText(String.valueOf(item.getIndex()));
                                    // When showValues is false, the index text and default
                                    // background set just above are overwritten. The label text
                                    // becomes "1" or "2" for paired types, the badge background
                                    // becomes the selection-aware resource, and the label gets a
                                    // background color that depends on the item's overloaded flag.
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        // getLabelBackground is called after the label was made
                                        // visible, so for item type 0 it hides the label again.
                                        // Moving the visibility call below this line would undo
                                        // that hiding and leave a type-0 label shown.
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                } else {
                                    // The theme 4 path never calls showAllBadges, so only the
                                    // badge and label filled here become visible. Here, applyBadge
                                    // runs before the background is set, unlike the 16/12 path.
                                    // The two calls touch different properties, so the order does
                                    // not change the result.
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    applyBadge(badge9, item);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                        }
                    }
                } break;

                // Two items: themes 16 and 12 use slots 5 and 6, and theme 4 uses slots 8 and 9.
                // The second item also shows the icon between the pair, icon5 or icon8.
                case 2: {
                    for (int i = 0; i < items.size(); ++i) {

                        AxleState item = items.get(i);

                        switch (i) {
                            case 0: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    label5.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                } else {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    applyBadge(badge8, item);
                                    badge8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        badge8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            // The second item of a two-item list connects to the first through the
                            // icon numbered one below its own slot. Slot 6 uses icon5, and slot 9
                            // uses icon8.
                            case 1: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                    // The icon is shown after the slot's text and background work.
                                    // Its placement within the case has no effect on the other
                                    // views.
                                    icon5.setVisibility(View.VISIBLE);
                                } else {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    applyBadge(badge9, item);
                                    icon8.setVisibility(View.VISIBLE);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                        }
                    }
                } break;

                // Three items: themes 16 and 12 use slots 4, 5 and 6 with icons 4 and 5, and theme
                // 4 uses slots 7, 8 and 9 with icons 7 and 8. The first item never shows an icon;
                // each later item shows the icon to its left.
                case 3: {
                    for (int i = 0; i < items.size(); ++i) {

                        AxleState item = items.get(i);

                        switch (i) {
                            case 0: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    badge4.setBackgroundResource(getTileBackground(item.getType()));
                                    label4.setVisibility(View.VISIBLE);
                                    badge4.setVisibility(View.VISIBLE);
                                    applyBadge(badge4, item);
                                    label4.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label4.setText(getTileText(item));
                                        badge4.setBackgroundResource(getLabelBackground(item.getType(), label4, item.getSelected()));
                                        label4.setBackgroundColor(getTileColor(item));
                                    }
                                } else {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    applyBadge(badge7, item);
                                    badge7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        badge7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 1: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                    // Slot 5 follows slot 4 in this run, so icon4 links them.
                                    icon4.setVisibility(View.VISIBLE);
                                } else {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    applyBadge(badge8, item);
                                    // Under theme 4, the second of three items sits in slot 8, so
                                    // icon7 connects it to slot 7.
                                    icon7.setVisibility(View.VISIBLE);
                                    badge8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        badge8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 2: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                    icon5.setVisibility(View.VISIBLE);
                                } else {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    applyBadge(badge9, item);
                                    icon8.setVisibility(View.VISIBLE);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                        }
                    }
                } break;

                // Four items: themes 16 and 12 use slots 4 to 7 with icons 4 to 6, and theme 4
                // uses slots 6 to 9 with icons 6 to 8. Under themes 16 and 12 the fourth item goes
                // to the right of centre, because the run starts at slot 4 just as it does for
                // three items.
                case 4: {
                    for (int i = 0; i < items.size(); ++i) {

                        AxleState item = items.get(i);

                        switch (i) {
                            case 0: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    badge4.setBackgroundResource(getTileBackground(item.getType()));
                                    label4.setVisibility(View.VISIBLE);
                                    badge4.setVisibility(View.VISIBLE);
                                    applyBadge(badge4, item);
                                    label4.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label4.setText(getTileText(item));
                                        badge4.setBackgroundResource(getLabelBackground(item.getType(), label4, item.getSelected()));
                                        label4.setBackgroundColor(getTileColor(item));
                                    }
                                } else {
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 1: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                    icon4.setVisibility(View.VISIBLE);
                                } else {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    applyBadge(badge7, item);
                                    icon6.setVisibility(View.VISIBLE);
                                    badge7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        badge7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 2: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                    icon5.setVisibility(View.VISIBLE);
                                } else {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    applyBadge(badge8, item);
                                    icon7.setVisibility(View.VISIBLE);
                                    badge8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        badge8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            // The last of four items goes to slot 7 under themes 16 and 12, or to
                            // slot 9 under theme 4. It shows icon6 or icon8 respectively.
                            case 3: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    applyBadge(badge7, item);
                                    badge7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        badge7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                    icon6.setVisibility(View.VISIBLE);
                                } else {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    applyBadge(badge9, item);
                                    icon8.setVisibility(View.VISIBLE);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                        }
                    }
                } break;

                // Five items, the largest size handled: themes 16 and 12 use slots 3 to 7 with
                // icons 3 to 6, and theme 4 uses slots 5 to 9 with icons 5 to 8. A sixth item
                // would fall outside every case of the size switch, so nothing at all would be
                // bound.
                case 5: {
                    for (int i = 0; i < items.size(); ++i) {

                        AxleState item = items.get(i);

                        switch (i) {
                            case 0: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    badge3.setBackgroundResource(getTileBackground(item.getType()));
                                    label3.setVisibility(View.VISIBLE);
                                    badge3.setVisibility(View.VISIBLE);
                                    applyBadge(badge3, item);
                                    label3.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label3.setText(getTileText(item));
                                        badge3.setBackgroundResource(getLabelBackground(item.getType(), label3, item.getSelected()));
                                        label3.setBackgroundColor(getTileColor(item));
                                    }
                                } else {
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 1: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label4.setVisibility(View.VISIBLE);
                                    badge4.setVisibility(View.VISIBLE);
                                    applyBadge(badge4, item);
                                    badge4.setBackgroundResource(getTileBackground(item.getType()));
                                    label4.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label4.setText(getTileText(item));
                                        badge4.setBackgroundResource(getLabelBackground(item.getType(), label4, item.getSelected()));
                                        label4.setBackgroundColor(getTileColor(item));
                                    }
                                    // Slot 4 follows slot 3 in the five-item centred run, so icon3
                                    // links them.
                                    icon3.setVisibility(View.VISIBLE);
                                } else {
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    icon5.setVisibility(View.VISIBLE);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 2: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label5.setVisibility(View.VISIBLE);
                                    badge5.setVisibility(View.VISIBLE);
                                    applyBadge(badge5, item);
                                    badge5.setBackgroundResource(getTileBackground(item.getType()));
                                    label5.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label5.setText(getTileText(item));
                                        badge5.setBackgroundResource(getLabelBackground(item.getType(), label5, item.getSelected()));
                                        label5.setBackgroundColor(getTileColor(item));
                                    }
                                    icon4.setVisibility(View.VISIBLE);
                                } else {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    applyBadge(badge7, item);
                                    icon6.setVisibility(View.VISIBLE);
                                    badge7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        badge7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            case 3: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    applyBadge(badge6, item);
                                    badge6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        badge6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                    icon5.setVisibility(View.VISIBLE);
                                } else {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    applyBadge(badge8, item);
                                    icon7.setVisibility(View.VISIBLE);
                                    badge8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        badge8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                            // The fifth item ends the run at slot 7 under themes 16 and 12, or at
                            // slot 9 under theme 4. With it, the run's four connector icons are
                            // complete.
                            case 4: {
                                if ((16 == theme) || (12 == theme)) {
                                    showAllBadges();
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    applyBadge(badge7, item);
                                    badge7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        badge7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                    icon6.setVisibility(View.VISIBLE);
                                } else {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    applyBadge(badge9, item);
                                    icon8.setVisibility(View.VISIBLE);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                }
                            } break;
                        }
                    }
                } break;
            }
        }
    }

    /**
     * Splits the items into two runs. The leading run of layoutMode minus 1 items fills slots from
     * 1 upward, and the remaining items are right-aligned so that the last lands in slot 9. Icons
     * are shown only between neighbours within the same run, never across the gap. Example: mode 3
     * with four items fills slots 1 and 2 with icon1, then slots 8 and 9 with icon8. Every bound
     * item also triggers showAllBadges, so all nine badges end up visible.
     */
    private void bindItemsByCount(
            final List<AxleState> items,
            final int layoutMode) {

        // Modes 2 to 5 correspond to a leading run of 1 to 4 items. A mode only occurs from
        // bindItems when the list has at least that many items. So combinations such as mode 4
        // with three items, or modes outside 2 to 5, leave the view unchanged.
        switch (layoutMode) {

            // Leading run of one item in slot 1 with no icon, followed by the other items ending
            // at slot 9. With two items they use slots 1 and 9; with five items they use slot 1,
            // then slots 6 to 9 joined by icons 6 to 8.
            case 2: {
                switch (items.size()) {
                    case 2: {
                        for (int i = 0; i < items.size(); ++i) {

                            AxleState item = items.get(i);

                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    // showAllBadges follows applyBadge here. Since applyBadge only
                                    // sets the two state flags, the order of these calls does not
                                    // change the outcome. Calling it for every item repeats the
                                    // same work, but the result is the same as calling it once.
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Three items in mode 2: slot 1 alone, then slots 8 and 9. Only the last item
                    // shows an icon, icon8, because the item in slot 8 starts the trailing run.
                    case 3: {
                        for (int i = 0; i < items.size(); ++i) {

                            AxleState item = items.get(i);

                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    StateImageView imageView8 = badge8;
                                    applyBadge(imageView8, item);
                                    showAllBadges();
                                    imageView8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        imageView8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    // Slot 9 follows slot 8 within the trailing run, so icon8 is
                                    // shown. No icon links slot 1 to slot 8.
                                    icon8.setVisibility(View.VISIBLE);
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Four items in mode 2: slot 1 alone, then slots 7, 8 and 9. The trailing run
                    // is joined by icons 7 and 8.
                    case 4: {
                        for (int i = 0; i < items.size(); ++i) {

                            AxleState item = items.get(i);

                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    StateImageView imageView7 = badge7;
                                    applyBadge(imageView7, item);
                                    showAllBadges();
                                    imageView7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        imageView7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    StateImageView imageView8 = badge8;
                                    applyBadge(imageView8, item);
                                    showAllBadges();
                                    // The item in slot 8 is the second of the trailing run and
                                    // connects back to slot 7 through icon7.
                                    icon7.setVisibility(View.VISIBLE);
                                    imageView8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        imageView8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    icon8.setVisibility(View.VISIBLE);
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Five items in mode 2: slot 1 alone, then slots 6 to 9. Icons 6, 7 and 8 join
                    // the trailing run, which uses the most slots of any bindItemsByCount case.
                    case 5: {
                        for (int i = 0; i < items.size(); ++i) {

                            AxleState item = items.get(i);

                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label6.setVisibility(View.VISIBLE);
                                    badge6.setVisibility(View.VISIBLE);
                                    StateImageView imageView6 = badge6;
                                    applyBadge(imageView6, item);
                                    showAllBadges();
                                    imageView6.setBackgroundResource(getTileBackground(item.getType()));
                                    label6.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label6.setText(getTileText(item));
                                        imageView6.setBackgroundResource(getLabelBackground(item.getType(), label6, item.getSelected()));
                                        label6.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    StateImageView imageView7 = badge7;
                                    applyBadge(imageView7, item);
                                    showAllBadges();
                                    icon6.setVisibility(View.VISIBLE);
                                    imageView7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        imageView7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    StateImageView imageView8 = badge8;
                                    applyBadge(imageView8, item);
                                    showAllBadges();
                                    icon7.setVisibility(View.VISIBLE);
                                    imageView8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        imageView8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 4: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    icon8.setVisibility(View.VISIBLE);
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;
                } // switch (items.size())
            } break;

            // Leading run of two items in slots 1 and 2, joined by icon1, followed by the trailing
            // run ending at slot 9. With three items the single trailing item sits in slot 9 with
            // no icon.
            case 3: {
                switch (items.size()) {

                    case 3: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label2.setVisibility(View.VISIBLE);
                                    badge2.setVisibility(View.VISIBLE);
                                    StateImageView imageView2 = badge2;
                                    applyBadge(imageView2, item);
                                    showAllBadges();
                                    // The second leading item, in slot 2, always shows icon1 to
                                    // join it to slot 1. This holds for every list size in modes 3
                                    // to 5.
                                    icon1.setVisibility(View.VISIBLE);
                                    imageView2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        imageView2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Four items in mode 3: slots 1 and 2 with icon1, then slots 8 and 9 with
                    // icon8. The item in slot 8 opens the trailing run, so it shows no icon.
                    case 4: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label2.setVisibility(View.VISIBLE);
                                    badge2.setVisibility(View.VISIBLE);
                                    StateImageView imageView2 = badge2;
                                    applyBadge(imageView2, item);
                                    showAllBadges();
                                    icon1.setVisibility(View.VISIBLE);
                                    imageView2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        imageView2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    StateImageView imageView8 = badge8;
                                    applyBadge(imageView8, item);
                                    showAllBadges();
                                    imageView8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        imageView8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    icon8.setVisibility(View.VISIBLE);
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Five items in mode 3: slots 1 and 2 with icon1, then slots 7, 8 and 9 with
                    // icons 7 and 8. Slot 7 shows no icon, because it opens the trailing run.
                    case 5: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    label1.setVisibility(View.VISIBLE);
                                    badge1.setVisibility(View.VISIBLE);
                                    StateImageView imageView1 = badge1;
                                    applyBadge(imageView1, item);
                                    showAllBadges();
                                    imageView1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        imageView1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    label2.setVisibility(View.VISIBLE);
                                    badge2.setVisibility(View.VISIBLE);
                                    StateImageView imageView2 = badge2;
                                    applyBadge(imageView2, item);
                                    showAllBadges();
                                    icon1.setVisibility(View.VISIBLE);
                                    imageView2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        imageView2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    label7.setVisibility(View.VISIBLE);
                                    badge7.setVisibility(View.VISIBLE);
                                    StateImageView imageView7 = badge7;
                                    applyBadge(imageView7, item);
                                    showAllBadges();
                                    imageView7.setBackgroundResource(getTileBackground(item.getType()));
                                    label7.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label7.setText(getTileText(item));
                                        imageView7.setBackgroundResource(getLabelBackground(item.getType(), label7, item.getSelected()));
                                        label7.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    label8.setVisibility(View.VISIBLE);
                                    badge8.setVisibility(View.VISIBLE);
                                    StateImageView imageView8 = badge8;
                                    applyBadge(imageView8, item);
                                    showAllBadges();
                                    icon7.setVisibility(View.VISIBLE);
                                    imageView8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        imageView8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 4: {
                                    label9.setVisibility(View.VISIBLE);
                                    badge9.setVisibility(View.VISIBLE);
                                    StateImageView imageView9 = badge9;
                                    applyBadge(imageView9, item);
                                    showAllBadges();
                                    icon8.setVisibility(View.VISIBLE);
                                    imageView9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        imageView9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Reached when mode 3 meets a list size other than 3, 4 or 5. A list of six or
                    // more items whose first status change is at index 2 leaves the view
                    // unchanged.
                    default:
                        break;

                } // switch (items.size())
            } break;

            // Leading run of three items in slots 1 to 3, joined by icons 1 and 2, then the
            // trailing items ending at slot 9. Four items put the last one alone in slot 9, and
            // five items use slots 8 and 9 with icon8. This mode uses showPair for visibility; its
            // effect is the same as the separate calls in the modes above.
            case 4: {
                switch (items.size()) {
                    case 4: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    // showPair only makes the label and badge visible. Binding
                                    // state, background and text still follow as separate steps.
                                    showPair(label1, badge1);
                                    applyBadge(badge1, item);
                                    showAllBadges();
                                    badge1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        badge1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    showPair(label2, badge2);
                                    applyBadge(badge2, item);
                                    showAllBadges();
                                    icon1.setVisibility(View.VISIBLE);
                                    badge2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        badge2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    showPair(label3, badge3);
                                    applyBadge(badge3, item);
                                    showAllBadges();
                                    icon2.setVisibility(View.VISIBLE);
                                    badge3.setBackgroundResource(getTileBackground(item.getType()));
                                    label3.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label3.setText(getTileText(item));
                                        badge3.setBackgroundResource(getLabelBackground(item.getType(), label3, item.getSelected()));
                                        label3.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    showPair(label9, badge9);
                                    applyBadge(badge9, item);
                                    showAllBadges();
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Five items in mode 4: slots 1 to 3 with icons 1 and 2, then slots 8 and 9
                    // with icon8. Slot 8 shows no icon, because it starts the trailing run.
                    case 5: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    showPair(label1, badge1);
                                    applyBadge(badge1, item);
                                    showAllBadges();
                                    badge1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        badge1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    showPair(label2, badge2);
                                    applyBadge(badge2, item);
                                    showAllBadges();
                                    icon1.setVisibility(View.VISIBLE);
                                    badge2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        badge2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    showPair(label3, badge3);
                                    applyBadge(badge3, item);
                                    showAllBadges();
                                    icon2.setVisibility(View.VISIBLE);
                                    badge3.setBackgroundResource(getTileBackground(item.getType()));
                                    label3.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label3.setText(getTileText(item));
                                        badge3.setBackgroundResource(getLabelBackground(item.getType(), label3, item.getSelected()));
                                        label3.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    showPair(label8, badge8);
                                    applyBadge(badge8, item);
                                    showAllBadges();
                                    badge8.setBackgroundResource(getTileBackground(item.getType()));
                                    label8.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label8.setText(getTileText(item));
                                        badge8.setBackgroundResource(getLabelBackground(item.getType(), label8, item.getSelected()));
                                        label8.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 4: {
                                    showPair(label9, badge9);
                                    applyBadge(badge9, item);
                                    showAllBadges();
                                    icon8.setVisibility(View.VISIBLE);
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;
                } // switch (items.size())
            } break;

            // Leading run of four items in slots 1 to 4, joined by icons 1 to 3, with the single
            // remaining item alone in slot 9. Only a list of exactly five reaches a filled case,
            // because mode 5 needs a status change at index 4.
            case 5: {
                switch (items.size()) {

                    case 5: {
                        for (int i = 0; i < items.size(); ++i) {
                            AxleState item = items.get(i);
                            switch (i) {

                                case 0: {
                                    showPair(label1, badge1);
                                    applyBadge(badge1, item);
                                    showAllBadges();
                                    badge1.setBackgroundResource(getTileBackground(item.getType()));
                                    label1.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label1.setText(getTileText(item));
                                        badge1.setBackgroundResource(getLabelBackground(item.getType(), label1, item.getSelected()));
                                        label1.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 1: {
                                    showPair(label2, badge2);
                                    applyBadge(badge2, item);
                                    showAllBadges();
                                    icon1.setVisibility(View.VISIBLE);
                                    badge2.setBackgroundResource(getTileBackground(item.getType()));
                                    label2.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label2.setText(getTileText(item));
                                        badge2.setBackgroundResource(getLabelBackground(item.getType(), label2, item.getSelected()));
                                        label2.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 2: {
                                    showPair(label3, badge3);
                                    applyBadge(badge3, item);
                                    showAllBadges();
                                    icon2.setVisibility(View.VISIBLE);
                                    badge3.setBackgroundResource(getTileBackground(item.getType()));
                                    label3.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label3.setText(getTileText(item));
                                        badge3.setBackgroundResource(getLabelBackground(item.getType(), label3, item.getSelected()));
                                        label3.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 3: {
                                    showPair(label4, badge4);
                                    applyBadge(badge4, item);
                                    showAllBadges();
                                    icon3.setVisibility(View.VISIBLE);
                                    badge4.setBackgroundResource(getTileBackground(item.getType()));
                                    label4.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label4.setText(getTileText(item));
                                        badge4.setBackgroundResource(getLabelBackground(item.getType(), label4, item.getSelected()));
                                        label4.setBackgroundColor(getTileColor(item));
                                    }
                                } break;

                                case 4: {
                                    showPair(label9, badge9);
                                    applyBadge(badge9, item);
                                    showAllBadges();
                                    badge9.setBackgroundResource(getTileBackground(item.getType()));
                                    label9.setText(String.valueOf(item.getIndex()));
                                    if (!showValues) {
                                        label9.setText(getTileText(item));
                                        badge9.setBackgroundResource(getLabelBackground(item.getType(), label9, item.getSelected()));
                                        label9.setBackgroundColor(getTileColor(item));
                                    }
                                } break;
                            }
                        }
                    } break;

                    // Any list size other than five in mode 5 binds nothing.
                    default:
                        break;

                } // switch (items.size())
            }

            default:
                break;

        } // switch (layoutMode)
    }

    /**
     * Shows a label together with its badge. It does not touch connector icons or any other slot.
     */
    private static void showPair(
            TextView label,
            ImageView icon) {

        label.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between two fixed opaque ARGB colors based only on the item's overloaded flag. The
     * result is passed to setBackgroundColor on the label, and only when showValues is false.
     */
    private int getTileColor(final AxleState item) {

        int color;
        if (item.getOverloaded()) {
            color = 0xFF005BAA;
        }
        else {
            color = 0xFF4B4B4B;
        }
        return color;
    }

    /**
     * Copies the item's overloaded flag into setIsLifted, always. It copies the active flag into
     * setIsOverload only when showValues is true. With showValues false, the overload flag keeps
     * whatever value it had before, possibly from an earlier bind.
     */
    private void applyBadge(StateImageView view, final AxleState item) {

        final StateImageView badge = view;
        badge.setIsLifted(item.getOverloaded());
        // Without braces, only the single statement below is conditional. A second statement added
        // later would run unconditionally.
        if (showValues)
            badge.setIsOverload(item.getActive());
    }

    /**
     * Maps the item type to one of three background resource ids. Types 2 and 3 share one id,
     * types 4 and 5 share another, and type 0 falls back to the same id as any unlisted type,
     * including 1. It is static and reads only its argument.
     */
    private static int getTileBackground(final int type) {
        switch (type) {
            case 0:
                return 2132410449;
            case 2:
                return 2132410448;
            case 3:
                return 2132410448;
            case 4:
                return 2132410450;
            case 5:
                return 2132410450;
            default:
                return 2132410449;
        }
    }

    /**
     * Returns the badge background used when showValues is false. For types 2 to 5 an unselected
     * item gets the same id getTileBackground would return, and a selected one gets a separate id
     * shared within each pair (2 and 3, or 4 and 5). Unlisted types fall back to the default tile
     * background. Type 0 is the only case with a side effect on the label passed in.
     */
    private static int getLabelBackground(
            final int itemType,
            TextView label,
            final boolean selected) {
        switch (itemType) {
            case 0: {
                // Hides the label for type 0 while keeping its layout space, since INVISIBLE
                // rather than GONE is used. The caller made the label visible just before, so this
                // call has to run after that step.
                label.setVisibility(View.INVISIBLE);
                return 2132738069;
            }
            case 2: {
                // Types 2 and 3 take the same branch, so the selected flag is the only thing that
                // changes the result here.
                return (selected) ? 2132738073 : 2132410448;
            }
            case 3: {
                return (selected) ? 2132738073 : 2132410448;
            }
            case 4: {
                return (selected) ? 2132738080 : 2132410450;
            }
            case 5: {
                return (selected) ? 2132738080 : 2132410450;
            }
            default:
                return 2132410449;
        }
    }

    /**
     * Produces the label text used when showValues is false. Types 2 and 4 read "1" and types 3
     * and 5 read "2", so two items of the same type pair show the same text. Any other type keeps
     * the item's index, for example an item with type 0 and index 7 shows "7".
     */
    private static String getTileText(final AxleState item) {

        switch (item.getType()) {

            case 2:
            case 4:
                return "1";

            case 3:
            case 5:
                return "2";

            default:
                // This fallback matches the text the callers set before the showValues check, so
                // for these types the overwrite leaves the label text unchanged.
                return String.valueOf(item.getIndex());
        }
    }

    /**
     * Makes all nine badges visible but leaves labels and icons alone. Badges in slots that
     * received no item become visible with whatever background and state they already had. Nothing
     * in this class hides a badge again afterwards.
     */
    private void showAllBadges() {

        badge1.setVisibility(View.VISIBLE);
        badge2.setVisibility(View.VISIBLE);
        badge3.setVisibility(View.VISIBLE);
        badge4.setVisibility(View.VISIBLE);
        badge5.setVisibility(View.VISIBLE);
        badge6.setVisibility(View.VISIBLE);
        badge7.setVisibility(View.VISIBLE);
        badge8.setVisibility(View.VISIBLE);
        badge9.setVisibility(View.VISIBLE);
    }
}
