/*
 * Marks as reversed each charge account history payment that a non-void AR sale line in the
 * current transaction points to.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.cat.ChargeAccountHistoryId;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class UpdateReversedChargeAcctHistoryWorker extends AbstractWorker {

  @Inject
  private TransactionScope _transactionScope;

  @Override
  protected void performWorkImpl() throws Exception {
    IPosTransaction trans = _transactionScope.getTransaction();
    for (IAccountReceivableSaleLineItem arLine : trans.getLineItems(IAccountReceivableSaleLineItem.class)) {
      // A reversal line stores the target history record's object id in this property; AR lines
      // without it are not reversals and are skipped.
      String paymentObjectId = arLine.getStringProperty("PAYMENT_REVERSAL_OBJECT_ID");
      if (paymentObjectId != null && !arLine.getVoid()) {
        // The stored string is turned into a history id and used to load the payment record, which
        // is then flagged and queued for persistence.
        ChargeAccountHistoryId id = new ChargeAccountHistoryId(paymentObjectId);
        IChargeAccountHistory payment = (IChargeAccountHistory) DataFactory.getObjectById(id);
        payment.setReversedFlag(true);
        TransactionHelper.addPersistable(payment);
      }

    }
  }
}
