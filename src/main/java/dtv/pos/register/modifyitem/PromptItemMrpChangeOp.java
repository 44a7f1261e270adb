/*
 * Prompts for an item's MRP when the MRP feature is enabled and stores the entered amount in the
 * scoped MRP value, where PromptForChangePrice compares it with the line price. Prompt responses
 * and reversal both just complete.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.AbstractPromptItemAttributeOp;

public class PromptItemMrpChangeOp extends AbstractPromptItemAttributeOp implements IReversibleOp {
    /**
     * {@inheritDoc}
     */
    @Override    
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_MRP_PRICE";
    }
    
    
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

	/**
	 * {@inheritDoc}
	 * Operation is applicable when the MRP feature is enabled.
	 */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.isMRPEnabled();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The MRP is stored before the superclass handles the event, so it stays in scope whatever
        // that handler returns.
        setScopedValue(ValueKeys.MRP, getBigDecimal(argEvent));

        return super.handlePromptEvent(argEvent);   
    }    
}
