/*
 * Narrows the inherited customer-assignment check. It applies only when system config requires an
 * AR account owner on the transaction and either no retail sale exists or the sale has no
 * customer.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.EnsureCustomerAssignedOp;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * The op invokes {@link EnsureCustomerAssignedOp#handleOpExec} if the customer association is actually required.
 */
public class ValidateCustAsscRequiredForARPaymentOp extends EnsureCustomerAssignedOp {

  /** Instance Variable */
  @Inject private SysConfigAccessor _sysConfig;

  @Override
  public boolean isOperationApplicable() {
    boolean isApplicable = false;
    IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);

    if (_sysConfig.getRequireARAcctOwnerAsscWithTrans()) {
      // A missing retail sale counts the same as a sale with no customer.
      if (trans == null || trans.getCustomerParty() == null) {
        isApplicable = true;
      }
    }

    // Both the base class's applicability and this config condition must hold.
    return super.isOperationApplicable() && isApplicable;
  }
}
