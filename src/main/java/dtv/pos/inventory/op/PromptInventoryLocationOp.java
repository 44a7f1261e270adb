/*
 * Searches for active inventory locations of the current organization and retail location and lets
 * the employee pick one. The chosen location is stored under SELECTED_INVENTORY_LOCATION. An empty
 * result uses the no-results prompt key, and a single result is not shown as a list.
 */
package dtv.pos.inventory.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class PromptInventoryLocationOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_LOCATION_SEARCH_RESULTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is expected to be the chosen list entry, an IInventoryLocation.
        IInventoryLocation location = (IInventoryLocation) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION, location);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "INVENTORY_LOCATION_SEARCH_NO_RESULTS";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        // These keys are passed as they stand to the location search query as its parameters.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Only active locations are requested.
        params.put("argActiveFlag", true);

        List<IInventoryLocation> locations = DataFactory.getObjectByQuery(InventoryConstants.INVENTORY_LOCATION_SEARCH_QUERY, params);
        return locations.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Returns false, so a single location is not shown as a list; what happens in that case is
        // left to the superclass.
        return false;
    }
}
