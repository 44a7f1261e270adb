/*
 * Finds the customer item account detail for the current sale line and puts it in scope for later
 * operations. A line with no detail stops the chain with an error, unless its item is a shipping
 * fee, in which case null is stored.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gets a customer item account detail for the current item
  */
public class GetCustItemDetailForSelectedLineItemOp
    extends Operation {
    private static final Logger _logger = LogManager.getLogger(GetCustItemDetailForSelectedLineItemOp.class);
    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The current sale line must be in scope, since its item is read on the next line.
        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(lineItem);

        // Shipping-fee lines may have no account detail; for them, a null detail is stored and the
        // operation completes.
        if (!ShippingFeeApplicabilityHelper.isShippingFee(lineItem.getItem()) && (detail == null)) {
            _logger.error("Error finding the customer item account detail for the selected sale line item."+lineItem);
            return HELPER.errorNotifyResponse();
        }
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        return HELPER.completeResponse();
    }
}
