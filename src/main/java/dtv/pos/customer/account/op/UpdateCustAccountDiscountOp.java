/*
 * Prepares a discount change on a customer item account by finding the account detail that
 * corresponds to the current sale line. When the detail is found, it and the modify-discount
 * activity code are placed in scope for later steps. When it is not found, the op logs and returns
 * an error response without writing to scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("nls")
public class UpdateCustAccountDiscountOp extends Operation {
   private static final Logger _logger = LogManager.getLogger(UpdateCustAccountDiscountOp.class);
   @Inject
   private CustomerAccountHelper _accountHelper;

   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      ISaleReturnLineItem saleLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
      ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
      ICustomerItemAccountDetail detail =
            _accountHelper.getCorrespondingAccountDetail(saleLine, account);

      // A missing detail stops the op here, before either scoped value is written for this sale
      // line.
      if (detail == null) {
         _logger.error(
               "Cannot find the customer item account detail data object associated with the sale line item for current selected discount");
         return HELPER.errorNotifyResponse();
      }

      // Both values are written only on success, and together they say which detail is changing
      // and what kind of change it is.
      setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
      setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE,
            CustomerItemAccountActivityCodeType.MODIFY_DISCOUNT);

      return HELPER.completeResponse();
   }

}
