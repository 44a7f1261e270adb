/*
 * Renders a list cell for a history summary row. The default element sets up the cell first, and
 * then the cell is recoloured red when the model's total amount is below zero.
 */
package dtv.pos.customer.history;

import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.ui.UIResourceManager;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.swing.JList;

public class CustomerHistorySummaryViewElement extends DefaultViewElement {

    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected,
                           boolean argHasFocus) {
        // Runs first so that the colour changes below override whatever the default initialization
        // assigned.
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);
        // Models of any other type keep the default styling untouched.
        if (argModel instanceof CustomerHistorySummary) {
            CustomerHistorySummary history = (CustomerHistorySummary) argModel;
            // If this is a negative value then set the font to red.
            if (NumberUtils.isLessThan(history.getTotalAmount(), BigDecimal.ZERO)) {
                cell_.setForeground(UIResourceManager.getInstance().getRGBColor("_red"));
                cell_.setDisabledForeground(UIResourceManager.getInstance().getRGBColor("_red"));
            } else {
                // Non-negative amounts only reset the disabled foreground to black; the normal
                // foreground keeps the value the default initialization set.
                cell_.setDisabledForeground(UIResourceManager.getInstance().getRGBColor("_labelFontColorBlack"));
            }
        }
    }
}
