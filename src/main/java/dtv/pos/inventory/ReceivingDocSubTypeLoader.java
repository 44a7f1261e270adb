package dtv.pos.inventory;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.inventory.type.InvDocType;

import java.util.List;

/**
 * Loads the receiving document sub types available for searching.
 *
 */

public class ReceivingDocSubTypeLoader implements IReportParamChoiceLoader {

    @Override
    public final List<InvDocType> getInstances() {
        // A new helper is created on each call, and its list is returned unchanged.
        return new InventoryHelper().getReceivingDocTypesForSearch();
    }

}
