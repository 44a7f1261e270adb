package dtv.pos.houseaccount.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * The op prompts the UI to ask the user if they want to assign a customer or proceed.
 */
public class PromptNoHouseAccountCustAssignedOp extends AbstractPromptOp {

  /** Instance Variables */
  @Inject
  private SysConfigAccessor _sysConfig;

  /**
   * Returns the message key.
   */
  @Override
  public String getDefaultPromptKey() {
    return "NO_CUSTOMER_ASSIGNED_HOUSE_ACCOUNT";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    // The prompt response is not inspected; any answer stacks the customer association chain with
    // a customer-required event.
    return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CUST_ASSOCIATION"),
        CustomerUtil.getCustomerRequiredEvent(true));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isOperationApplicable() {
    IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);

    // Prompts only when configuration requires an account owner on the transaction and no customer
    // is assigned. A retail sale must be in scope.
    return _sysConfig.getRequireARAcctOwnerAsscWithTrans() && trans.getCustomerParty() == null;
  }

}
