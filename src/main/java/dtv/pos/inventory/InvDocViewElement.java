/*
 * Colors a list row for an inventory document line or shipment line by comparing the counted
 * quantity with the expected count: the equal colors when they are equivalent, the not-equal
 * colors otherwise. The lighter variants are used under the minimal color theme. Rows that do not
 * match also get an exception message appended to their accessible name. Selected rows use the
 * foreground color on the status color, while unselected rows swap the two.
 */
package dtv.pos.inventory;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.ui.UIConstants;
import dtv.ui.UIResourceManager;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipmentLineItem;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.JList;

/**
 * Highlight or dim selected element based on overage or shortage conditions.
 */
public class InvDocViewElement extends DefaultViewElement {

    private static final Color COLOR_FG = UIResourceManager.getInstance().getRGBColor("_colorContextSelectionfgWhite");
    private static final Color COLOR_BG_EQUAL = UIResourceManager.getInstance().getRGBColor(
            "_colorContextClassicGreen");
    private static final Color COLOR_BG_NOTEQUAL = UIResourceManager.getInstance().getRGBColor("_colorContextClassicRed");
    private static final Color COLOR_BG_EQUAL_MINIMAL = UIResourceManager.getInstance().getRGBColor(
            "_colorContextGreen");
    private static final Color COLOR_BG_NOTEQUAL_MINIMAL = UIResourceManager.getInstance().getRGBColor(
            "_colorContextRed");

    @Inject
    private FormattableFactory _formattables;

    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected,
            boolean argCellHasFocus) {
        super.initialize(argList, argModel, argIndex, argIsSelected, argCellHasFocus);
        Color fg = COLOR_FG;
        // Any other model type leaves this false, so it is treated as a mismatch and gets the
        // not-equal color and the accessibility message.
        boolean isEqual = false;
        if (argModel instanceof IInventoryDocumentLineItem) {
            IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) argModel;
            isEqual = NumberUtils.equivalent(lineItem.getTempUnitCount(), lineItem.getExpectedCount());
        } else if (argModel instanceof IShipmentLineItem) {
            IShipmentLineItem lineItem = (IShipmentLineItem) argModel;
            // A shipment line takes its expected count from its linked inventory line item.
            isEqual = NumberUtils.equivalent(lineItem.getTempShipQuantity(), lineItem.getInventoryLineItem()
                    .getExpectedCount());
        }

        // If not equal, append additional accessiblity message
        if (!isEqual) {
            String msg = _formattables.getSimpleFormattable("_inventoryCartonExceptionAccessibility").toString(
                    OutputContextType.VIEW);
            // Appends to whatever name the superclass set, separated by a comma.
            cell_.getAccessibleContext().setAccessibleName(
                    cell_.getAccessibleContext().getAccessibleName() + ',' + msg);
        }
        Color bg = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL ? COLOR_BG_NOTEQUAL_MINIMAL
                : COLOR_BG_NOTEQUAL;
        if (isEqual) {
            bg = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL ? COLOR_BG_EQUAL_MINIMAL
                    : COLOR_BG_EQUAL;
        }

        // Only the selected branch sets the second background.
        if (argIsSelected) {
            cell_.setForeground(fg);
            cell_.setBackground(bg);
            cell_.setBackground2(bg);
        } else {
            cell_.setForeground(bg);
            cell_.setBackground(fg);
        }
    }
}
