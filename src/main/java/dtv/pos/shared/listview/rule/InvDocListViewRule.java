package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipmentLineItem;

import javax.inject.Inject;

/**
 * This list view rule is used to filter inventory document and shipment line items. Line items of documents for
 * which the Stock Valuation is active are only shown when the parameter is "WITH_COST"; all other inventory document
 * line items are shown.
 */
public class InvDocListViewRule extends AbstractListViewRule {

    @Inject private InventoryHelper _invHelper;

    /**
     * This method determines if an inventory document line item should be displayed in the list views or not.
     *
     * @param argData
     *            the inventory document line item
     * @return true if the line item should be displayed in the list view, false otherwise
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {

        if (argData instanceof IInventoryDocumentLineItem) {
            IInventoryDocumentLineItem line = (IInventoryDocumentLineItem) argData;

            // Stock valuation is decided per parent document, so lines from different documents
            // can be treated differently.
            boolean showCost = _invHelper.isStockValuationEnabled(line.getParentDocument());

            // Lines of valued documents need the exact, case-sensitive parameter WITH_COST;
            // otherwise they are hidden.
            if (showCost && !"WITH_COST".equals(getParameter())) {
                return false;
            }
            else {
                return true;
            }
        }

        // Shipment lines not already handled above are shown without checking the parameter.
        if (argData instanceof IShipmentLineItem) {
            return true;
        }

        return false;
    }
}
