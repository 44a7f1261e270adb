/*
 * Base prompt op that shows the order work list for the station's retail location under the
 * ORDER_WORKLIST_NOTIFY prompt. getPromptList fetches the list and sorts it before display. Any
 * response completes the op without reading the selected row.
 */
package dtv.pos.order;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.maint.OrderResultComparator;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompter Op to list orders
 */
public abstract class AbstractPromptOrdersOp extends AbstractListPromptOp {

    @Inject
    private OrderUtil _orderUtil;
    
    /**
     * Gets the default prompt ID.
     *
     * @return the default prompt ID
     */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_WORKLIST_NOTIFY";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The chosen entry is not used here, so every response simply ends the op.
        return HELPER.completeResponse();
    }
    
    @Override
    protected String getEmptyListPromptKey() {
        // No dedicated prompt key is supplied for an empty work list.
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IOrderQueryResult> results = _orderUtil.getOrderWorkList(_stationState.getRetailLocationId());
        // Sorts the fetched list in place, so the displayed order comes from OrderResultComparator
        // rather than from the query.
        Collections.sort(results, new OrderResultComparator());
        return results.toArray();
    }
    
}
