package dtv.pos.shared.listview;

import dtv.pos.framework.ui.listview.DefaultViewElement;

import javax.swing.JList;

/**
 * A list view element that handles mouse over and pressing events with the
 * list, allowing cell UI delegates to display feedback
 */
public class InteractiveListViewElement extends DefaultViewElement {
    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);
        // Every interactive cell is drawn tall.
        cell_.setIsTall(true);

        // Check if this cell is being hovered over
        Object obj = argList.getClientProperty("ITEM_HOVERING_INDEX_PROPERTY");
        // The hover and press indexes are list client properties; only an Integer equal to a real
        // index (not -1) matches.
        if ((obj != null) && (((obj instanceof Integer)) && ((Integer) obj == argIndex) && (argIndex > -1))) {
            cell_.setIsHovering(true);
            // Hover brightens and press darkens. A row both hovered and pressed gets both steps,
            // in that order.
            cell_.setBackground(cell_.getBackground().brighter());
            // The second background is optional, so it is adjusted only when present.
            if (cell_.getBackground2() != null) {
                cell_.setBackground2(cell_.getBackground2().brighter());
            }
        } else {
            cell_.setIsHovering(false);
        }

        // Check if this cell is being pressed
        obj = argList.getClientProperty("ITEM_PRESSING_INDEX_PROPERTY");
        if ((obj != null) && (((obj instanceof Integer)) && ((Integer) obj == argIndex) && (argIndex > -1))) {
            cell_.setIsPressing(true);
            cell_.setBackground(cell_.getBackground().darker());
            if (cell_.getBackground2() != null) {
                cell_.setBackground2(cell_.getBackground2().darker());
            }
        } else {
            cell_.setIsPressing(false);
        }
    }
}
