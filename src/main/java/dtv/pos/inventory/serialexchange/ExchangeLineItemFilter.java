package dtv.pos.inventory.serialexchange;

import dtv.data2.access.IDataModel;
import dtv.pos.register.ReturnLineItemFilter;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * This filter sends back list of Item or components to be exchanged
 */
public class ExchangeLineItemFilter extends ReturnLineItemFilter {
    /**
     * Instantiates a new {@code ExchangeLineItemFilter} object.
     *
     * @param argParent the parent
     */
    public ExchangeLineItemFilter(ILineItemFilter argParent) {
        super(argParent);
    }

    /** {@inheritDoc} */
    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> tranLineItems) {
        // Starts from the parent filter's returnable lines, so a line the parent filter drops can
        // never be exchanged.
        List<? extends IDataModel> returnableItems = super.filter(tranLineItems);
        List<IDataModel> exchangeableItems = new ArrayList<IDataModel>();

        for (IDataModel itemModel : returnableItems) {
            if (itemModel instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) itemModel;
                // A line qualifies only while its whole quantity is still returnable. For example,
                // quantity 2 with 1 available gives 2 > 1, so the line and all its kit components
                // are skipped.
                if (item.getQuantity().compareTo(item.getQuantityAvailableForReturn()) <= 0) { // Check the
                    // line item has not been returned.
                    // Add the Items itself
                    if (item.getSerialNumber() != null) {
                        exchangeableItems.add(itemModel);
                    }

                    // Add the components of the KIT
                    if (item.getKitComponentModifiers() != null) {
                        // Kit components are added as separate entries when they carry their own
                        // serial number, even if the parent line has none.
                        for (IKitComponentModifier kitComponenets : item.getKitComponentModifiers()) {
                            if (kitComponenets.getSerialNumber() != null) {
                                exchangeableItems.add(kitComponenets);
                            }
                        }
                    }
                }
            }
        }

        // Never null; the list is empty when nothing qualifies.
        return exchangeableItems;
    }
}
