package dtv.pos.register.sale;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;

/**
 * Operation to check if a customer association is either required or optional for current item.
 * If required, the REQUIRED_CUSTOMER_ASSOCIATION chain is stacked; if optional, the
 * OPTIONAL_CUSTOMER_ASSOCIATION chain is stacked. Otherwise the operation simply completes.
 *
 */
public class CheckCustomerRequiredOp extends Operation {

    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {


        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // An empty value is treated the same as CUSTOMER_NOT_REQUIRED, and the op completes
        // without stacking a chain.
        if (StringUtils.isEmpty(item.getOptions().getPromptForCustomer()) ||
            "CUSTOMER_NOT_REQUIRED".equals(item.getOptions().getPromptForCustomer())) {
            return HELPER.completeResponse();
        } else if ("CUSTOMER_PROMPT_REQUIRED".equals(item.getOptions().getPromptForCustomer())) {
            // The required chain is stacked in place of this op and receives the same event.
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REQUIRED_CUSTOMER_ASSOCIATION"), argEvent);
        } else  if ("CUSTOMER_PROMPT_OPTIONAL".equals(item.getOptions().getPromptForCustomer())) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("OPTIONAL_CUSTOMER_ASSOCIATION"), argEvent);
        } else {
            // Any value other than the three known codes stops the op chain instead of being
            // silently ignored.
            throw new OpExecutionException("Unknown value for customer required field on Item: " +
                                    item.getOptions().getPromptForCustomer());
        }
    }
}
