/*
 * Decides whether to show the warranty confirmation prompt for a return, and completes on whatever
 * response comes back. The prompt applies only when the covered item is warranty-eligible and
 * system configuration asks for users to be notified of any warranty.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Prompt the user confirming if a warranty should be applied.
 */
public class ConfirmWarrantyApplyOp extends AbstractPromptOp {
	@Inject
	private WarrantyHelper _warrantyHelper;
	@Inject
    private SysConfigAccessor _sysConfig;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDefaultPromptKey() {
		return "CONFIRM_WARRANTY_APPLY_RETURN";
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		// The response is not inspected; every answer simply completes the op.
		return HELPER.completeResponse();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isOperationApplicable() {
		boolean warrantyEligible;
		ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
		// A scoped covered item takes precedence over the covered line's item; with neither,
		// warrantyEligible is false and no prompt is shown.
		IItem coveredItem = (IItem)getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
		if(coveredItem == null && coveredLineItem != null) { 
		    // fall back to the item of the covered line
		    coveredItem = coveredLineItem.getItem();
		}
		warrantyEligible = (coveredItem !=null && _warrantyHelper.isWarrantyEligible(coveredItem));
        return warrantyEligible && _sysConfig.isUserNotifiedOfAnyWarranty();
	}
}
