package dtv.pos.inventory;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.inventory.type.InvDocType;

import java.util.List;

/**
 * Loads the shipping document sub types available for searching.
 *
 */

public class ShippingDocSubTypeLoader implements IReportParamChoiceLoader {

    /** {@inheritDoc} */
    @Override
    public List<InvDocType> getInstances() {
        // A new helper is created on each call, and its list is returned unchanged.
        return new InventoryHelper().getShippingDocTypesForSearch();
    }

}
