package dtv.pos.customer;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Posts the selected tax exemption to the tax exemption changed event.
 */
public class AddTaxExemptionToModelOp extends Operation {

   /**
    * Complete the operation once the event has been posted
    */
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      // Each run posts through a new eventor. The payload is the selected tax exemption from
      // scope, which may be null, and the op completes straight after posting.
      Eventor eventor = new DefaultEventor(CustomerUtil.TAX_EXEMPT_CHANGED_EVENT_DESCRIPTOR);
      eventor.post(CustomerUtil.CUSTOMER_TAX_EXEMPT_UPDATED, getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION));
      return HELPER.completeResponse();
   }
}
