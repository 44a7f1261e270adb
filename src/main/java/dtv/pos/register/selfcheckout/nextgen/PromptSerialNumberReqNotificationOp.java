/*
 * Shows a notice that the item's serial number will be captured at the end of the sale, instead of
 * asking for it now. It applies only when configuration defers serial entry and the base
 * serial-number conditions hold, and it chooses associate or customer wording from the current
 * login.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.PromptItemSerialNumberOp;

import javax.inject.Inject;

/**
 * Notifies that the serial number is required to be captured at the end
 * of the sale.
 */
public class PromptSerialNumberReqNotificationOp extends PromptItemSerialNumberOp
{
    @Inject
    private SysConfigAccessor _sysConfig;
    private IsAssociateLoggedIn _isAssociateLoggedIn = new IsAssociateLoggedIn();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        String promptKey = _isAssociateLoggedIn.shouldRun() ? "ITEM_SERIAL_NEEDED_NOTIFY_ASSOCIATE" : "ITEM_SERIAL_NEEDED_NOTIFY";
        // A complete prompt response: the notice is shown and nothing is read back.
        return HELPER.getCompletePromptResponse(promptKey, new IFormattable[0]);
    }
    
    @Override
    public boolean isOperationApplicable()
    {
        boolean promptForSerialNo = _sysConfig.getDeferSerialNumberEntry();
        
        return promptForSerialNo && super.isOperationApplicable();
    }   
}
