package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.List;

/**
 * Shows the correct instructions depending on whether or not any of the items are to be shipped or not. 
 * Posts parameters: none
 */
public class PromptOrderReserveInstructionsOp extends PromptOp {
    @Override
    public String getDefaultPromptKey() {
        // Expects the lines to process to be in scope already.
        List<IOrderLineDetail> orderLines = 
                (List<IOrderLineDetail>)getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        // One line that needs shipping is enough to switch to the shipping instructions. An empty
        // list keeps the default key.
        boolean isShippingNecessary = orderLines.stream().anyMatch(
                orderLine -> OrderUtils.isShippingNecessary(orderLine));

        String promptKey = "ORDER_POST_RESERVE_INSTRUCTIONS";
        
        if (isShippingNecessary) {
            promptKey = "ORDER_POST_RESERVE_SHIPPING_INSTRUCTIONS";    
        }
        
        return promptKey;
    }
}
