/*
 * Shows the on-screen keyboard for a sale line whose item asks for a description to be entered,
 * but only when the on-screen keyboard is enabled in configuration. isOperationApplicable needs a
 * current sale line with an item in scope.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.vk.OnScreenKeyboard;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * An operation that enables the on screen keyboard.
 */
public class KeyboardEnableOp extends Operation {
	/**
	 * {@inheritDoc}
	 */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        OnScreenKeyboard.ensureKeyboardIsShowing();
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = lineItem.getItem();

        if(ConfigurationMgr.isOnScreenKeyboardEnabled() && item.getOptions().getPromptForDescription()){
            return true;
        }
        return false;
    }
}
