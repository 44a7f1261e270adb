/*
 * Reuses the expected-date prompt to change an existing account detail's scheduled pickup date.
 * The prompt defaults to the detail's current pickup date, and the entered date is written back
 * onto the detail.
 */
package dtv.pos.register.specorder.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.item.PromptItemExpectedDateOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.Date;

//------------------------------------------------------------------------------
/**
 * Operation to handle changing the expected pickup date
 */
public class PromptItemChangeExpectedDateOp extends PromptItemExpectedDateOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent anEvent) {
        ICustomerItemAccountDetail detail = 
                (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        // The date is written directly to the detail in CURRENT_ACCOUNT_DETAIL. The inherited
        // handlePromptEvent also stores it in ENTERED_DATE.
        detail.setScheduledPickupDate((Date) anEvent.getData());
        return HELPER.completeResponse();
    }

    @Override
    protected Date getExpectedDate() {
        ICustomerItemAccountDetail detail = 
                (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        // The detail's stored pickup date replaces the parent's lead-day calculation as the prompt
        // default.
        return detail.getScheduledPickupDate();
    }
    
}
