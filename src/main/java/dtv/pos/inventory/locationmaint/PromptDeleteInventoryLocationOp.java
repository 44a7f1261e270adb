/*
 * Prompts to delete the inventory location held in scope under SELECTED_INVENTORY_LOCATION. When
 * the prompt response is handled, it removes that location by running five queries. All five
 * requests share one parameter map holding the current retail location and the location's id. They
 * are handed together to DataFactory.makePersistent, and the op then completes.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromptDeleteInventoryLocationOp
    extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "DELETE_INVENTORY_LOCATION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Expects a location in scope, such as the one the search op stores; a null value would
        // fail at getLocationId.
        IInventoryLocation location = (IInventoryLocation)getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);

        Map<String,Object> params = new HashMap<>();
        // The retail location is bound as a long here, and the same map object is reused by all
        // five requests.
        params.put("argRetailLocationId", (long)_stationState.getRetailLocationId());
        params.put("argInvLocationId", location.getLocationId());

        QueryRequest step1Request = new QueryRequest();
        step1Request.setParams(params);
        step1Request.setQueryKey("|REPL|DELETE_INVENTORY_LOCATION_STEP1");

        QueryRequest step2Request = new QueryRequest();
        step2Request.setParams(params);
        step2Request.setQueryKey("|REPL|DELETE_INVENTORY_LOCATION_STEP2");

        QueryRequest step3Request = new QueryRequest();
        step3Request.setParams(params);
        step3Request.setQueryKey("|REPL|DELETE_INVENTORY_LOCATION_STEP3");

        QueryRequest step4Request = new QueryRequest();
        step4Request.setParams(params);
        step4Request.setQueryKey("|REPL|DELETE_INVENTORY_LOCATION_STEP4");

        QueryRequest step5Request = new QueryRequest();
        step5Request.setParams(params);
        step5Request.setQueryKey("|REPL|DELETE_INVENTORY_LOCATION_STEP5");

        // Steps 1 to 5 are executed in order
        List<QueryRequest> requests = new ArrayList<>();
        requests.add(step1Request);
        requests.add(step2Request);
        requests.add(step3Request);
        requests.add(step4Request);
        requests.add(step5Request);

        // All five requests go in one call, in list order.
        DataFactory.makePersistent(requests);

        return HELPER.completeResponse();
    }
}
