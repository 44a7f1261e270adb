/*
 * Voids the fee line of a configured non-physical item type on the current transaction and marks
 * the matching account detail as void. The fee type comes from the FeeType parameter, which
 * setParameter resolves against the known non-physical item types, so unknown names are rejected
 * when the op is configured. handleOpExec reports an error if the type was never set. The current
 * account is looked up through the helper, using the account type held in scope. The op applies
 * only while that account has no live item details.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoveFeeFromAccountOp extends Operation {

   private static final Logger _logger = LogManager.getLogger(RemoveFeeFromAccountOp.class);
   public static final String PARAM_FEE_TYPE = "FeeType";

   /**
    * Loaded once per class. findTypeByName scans it in iteration order and returns the first entry
    * whose matches accepts the name, or null when none does.
    */
   private static Collection<NonPhysicalItemType> KNOWN_NONPHYSICAL_ITEMS =
         NonPhysicalItemType.getAllNonPhysicalItemTypes();
   @Inject private CustomerAccountHelper _accountHelper;
   private NonPhysicalItemType _feeType;

   private static final NonPhysicalItemType findTypeByName(String typeName) {
      for (NonPhysicalItemType item : KNOWN_NONPHYSICAL_ITEMS) {
         if (item.matches(typeName)) {
            return item;
         }
      }
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      NonPhysicalItemType feeType = getFeeType();
      if (feeType == null) {
         _logger.error("Fee type wasn't set");
         // Without a fee type there is nothing to look up, so the error response is returned
         // before the account or transaction is touched.
         return HELPER.errorNotifyResponse();
      }
      // find the fee line item on the account and void it
      ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
      IPosTransaction transaction = _transactionScope.getTransaction();
      ISaleReturnLineItem feeItem =
            _accountHelper.getAccountFeeOrPaymentLine(account, feeType, transaction);
      // A null line means the account has no such fee in this transaction; the op still completes
      // so the chain carries on.
      if (feeItem != null) {
         feeItem.setVoid(true);
         ICustomerItemAccountDetail accountDetail =
               _accountHelper.getCorrespondingAccountDetail(feeItem, account);
         // The sale line stays voided even when no detail corresponds to it; only the detail state
         // update depends on the helper finding one.
         if (accountDetail != null) {
            accountDetail.setStateCode(CustomerItemAccountDetailStateType.VOID.name());
         }
      }

      return HELPER.completeResponse();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isOperationApplicable() {
      // no items on account means there are no items to sell
      ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

      // The result is inverted, so the op applies only when no detail is both an ITEM type and not
      // VOID. For example, an account whose only item detail is voided counts as having no items.
      return !currentAccountHasAnyItems(account);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setParameter(String argName, String argValue) {
      if (PARAM_FEE_TYPE.equals(argName)) {
         NonPhysicalItemType newFeeType = findTypeByName(argValue);
         if (newFeeType == null) {
            // An unrecognised name fails here, when parameters are set, rather than later at
            // execution.
            throw new IllegalArgumentException(
                  "Fee type [" + argValue + "] is not valid");
         }
         _feeType = newFeeType;
      } else {
         super.setParameter(argName, argValue);
      }
   }

   protected boolean currentAccountHasAnyItems(ICustomerItemAccount argAccount) {
      boolean result = false;

      // Null entries in the list are skipped, and the loop stops at the first detail that is a
      // live item.
      List<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();
      for (ICustomerItemAccountDetail detail : details) {
         if (detail != null) {
            if (isItem(detail) && !isVoid(detail)) {
               result = true;
               break;
            }
         }
      }

      return result;
   }

   protected NonPhysicalItemType getFeeType() {
      return _feeType;
   }

   protected boolean isItem(ICustomerItemAccountDetail argDetail) {
      return CustomerItemAccountDetailType.ITEM.matches(argDetail.getTypeCode());
   }

   protected boolean isVoid(ICustomerItemAccountDetail argDetail) {
      return CustomerItemAccountDetailStateType.VOID.matches(argDetail.getStateCode());
   }

}
