package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.PromptItemSerialNumberOp;

import javax.inject.Inject;

/**
 * Prompts the user to enter a serial number, if the item id requires it
 * and serial number entry is not deferred.
 */
public class PromptSelfCheckoutItemSerialNumberOp extends PromptItemSerialNumberOp
{
    @Inject
    SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable()
    {
        // This is the opposite of PromptSerialNumberReqNotificationOp on the same flag, so
        // deferring entry swaps this prompt for a notification.
        boolean serialRequired = !_sysConfig.getDeferSerialNumberEntry();
        
        return serialRequired && super.isOperationApplicable();
    }
}
