/*
 * Warns when a line's base unit price is above the scoped MRP and lets the user choose how to
 * proceed. isOperationApplicable compares the two values, and getPromptArgs formats both as money
 * for the prompt message. handlePromptResponse maps the chosen action: change the price through a
 * configurable chain, change the MRP through CHANGE_ITEM_MRP, or cancel the item.
 * PromptItemMrpChangeOp writes the scoped MRP value, and this op clears it only on cancel.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class PromptForChangePrice extends AbstractPromptOp  {

    private static final String NOTIFY_CHANGE_PRICE = "NOTIFY_CHANGE_PRICE";
    private static final IXstDataActionKey CHANGE_PRICE = XstDataActionKey.valueOf("CHANGE_PRICE");  
    private static final IXstDataActionKey CHANGE_MRP_PRICE = XstDataActionKey.valueOf("CHANGE_MRP_PRICE");  
    private static final IXstDataActionKey CANCEL_ITEM = XstDataActionKey.valueOf("CANCEL_ITEM");

    public String getDefaultPromptKey() {
        return NOTIFY_CHANGE_PRICE;
    }

    /**
     * Chain run for CHANGE_PRICE. It defaults to CHANGE_ITEM_PRICE and can be replaced through the
     * ChangePriceOpChain parameter.
     */
    private OpChainKey _changeItemPrice = OpChainKey.valueOf("CHANGE_ITEM_PRICE");

	/**
	 * Handle user's response to whether or not to change price.
	 * @param argEvent
	 */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    	if (argEvent instanceof IXstDataAction) {
    		IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
    		if (CHANGE_PRICE.equals(actionKey)) {
    			return HELPER.getCompleteStackChainResponse(_changeItemPrice);
    		} else if (CHANGE_MRP_PRICE.equals(actionKey)) {
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CHANGE_ITEM_MRP"));
            } else if (CANCEL_ITEM.equals(actionKey)) {
                // The entered MRP is cleared before backing up, so isOperationApplicable does not
                // compare against it again.
                clearScopedValue(ValueKeys.MRP);
                return HELPER.getBackupResponse();
            }
    	}
    	// Non-data events and any unmatched action key complete the op without changing the price
    	// or the MRP.
    	return HELPER.completeResponse();
    }
    
    /**
     * Operation is applicable only when the retail price entered is greater than mrp price for the item.
     * @return boolean
     */    
    @Override
	public boolean isOperationApplicable() {
		ISaleReturnLineItem lineItem = 
        		(ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    	BigDecimal retailPrice = lineItem.getBaseUnitPrice();
        BigDecimal mrpPrice = (BigDecimal)getScopedValue(ValueKeys.MRP);

    	// The comparison is strict: a base price of 120.00 against an MRP of 100.00 makes the
    	// prompt apply, while an equal price of 100.00 does not.
    	if (NumberUtils.isGreaterThan(retailPrice, mrpPrice)) {
			return true;
		} else {
			return false;
		}
	}

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ChangePriceOpChain".equalsIgnoreCase(argName)) {
            // The name is matched case-insensitively; every other parameter is passed to the
            // superclass.
            _changeItemPrice = OpChainKey.valueOf(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }
    
    /**
     * get prompt attributes.
     * return formattables
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
    	ISaleReturnLineItem lineItem = 
        		(ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    	BigDecimal retailPrice = lineItem.getBaseUnitPrice();
    	BigDecimal mrpPrice = (BigDecimal) getScopedValue(ValueKeys.MRP);
        IFormattable price = _formattables.getSimpleFormattable(retailPrice, FormatterType.MONEY);
        IFormattable mrp = _formattables.getSimpleFormattable(mrpPrice, FormatterType.MONEY);
        // Uses the same _mrpPromptMsg1 text as ValidateItemPriceAgainstMRPRule, with the price
        // first and the MRP second.
        IFormattable formattableMessage = _formattables.getTranslatable("_mrpPromptMsg1", price, mrp);
        return new IFormattable[] {formattableMessage};
    }
    
}
