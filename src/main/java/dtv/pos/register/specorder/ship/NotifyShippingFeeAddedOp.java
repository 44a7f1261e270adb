/*
 * Shows a shipping-fee notice prompt only when the special order ships to the customer and system
 * config asks for that prompt.
 */
package dtv.pos.register.specorder.ship;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;

import javax.inject.Inject;

/**
 * Notify that a shipping fee was added.
 */
public class NotifyShippingFeeAddedOp extends AbstractPromptOp {

	@Inject private SpecOrderHelper _specOrderHelper;
	@Inject private SysConfigAccessor _sysConfig;

   @Override
   public String getDefaultPromptKey() {
      return "SHIPPING_FEE_APPLY_MESSAGE";
   }

   @Override
   public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      // The prompt is only a notice, so any response simply completes the op.
      return HELPER.completeResponse();
   }

   @Override
   public boolean isOperationApplicable() {
      return _specOrderHelper.isDeliveryToCustomer() && _sysConfig.getPromptShippingFeeAdded();
   }
}
