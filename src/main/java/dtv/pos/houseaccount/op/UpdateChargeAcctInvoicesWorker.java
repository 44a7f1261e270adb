/*
 * Records activity on the house account invoices paid in the current transaction. It walks the
 * transaction's house account line items and keeps only non-void sale lines. On each kept line it
 * takes every attached invoice with a nonzero last paid amount. Each such invoice gets its last
 * activity date set to the line's transaction date and is registered for persistence.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Updates the LastActivityDateTime of all Charge account invoices that were used in current transaction.
 *
 */
public class UpdateChargeAcctInvoicesWorker extends AbstractWorker {

  //---------------------------------------------------------------------
  // Instance variables
  //---------------------------------------------------------------------

  @Inject private HouseAccountHelper _houseAccountHelper;
  @Inject private TransactionScope _transactionScope;

  //---------------------------------------------------------------------
  // Protected methods
  //---------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  protected void performWorkImpl() throws Exception {
    IPosTransaction trans = _transactionScope.getTransaction();
    List<IRetailTransactionLineItem> list = _houseAccountHelper.getHouseAccountLineItems(trans);
    // The helper's result may be null, in which case nothing is updated.
    if (list != null) {
      for (IRetailTransactionLineItem lineItem : list) {
        // Only sale/return lines carry invoices, so any other line type is skipped.
        if (lineItem instanceof ISaleReturnLineItem) {
          ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
          if (!saleLineItem.getVoid()) {
            List<IChargeAccountInvoice> invoices = saleLineItem.getChargeAccountInvoices();
            if (invoices != null) {
              for (IChargeAccountInvoice invoice : invoices) {
                // Invoices with a zero or null last paid amount keep their old activity date; for
                // example, one with 0.00 paid is neither changed nor persisted.
                if (!NumberUtils.isZeroOrNull(invoice.getLastPaidAmt())) {
                  invoice.setLastActivityDate(saleLineItem.getTransactionDate());
                  TransactionHelper.addPersistable(invoice);
                }
              }
            }
          }
        }
      }
    }
  }
}
