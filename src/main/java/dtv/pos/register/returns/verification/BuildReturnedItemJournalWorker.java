/*
 * Creates a returned-item journal record for each non-void item line in the current transaction
 * that refers to an original transaction, keyed to that original line, and hands it off for
 * persistence. The count written is the line's quantity plus any previously returned count held on
 * the line, negated when setNegateQty(true) was called. Return lines for deposit or payment
 * non-physical items are left out through isSkippable, which subclasses can override.
 */
package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.NumberUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IReturnedItemCount;
import dtv.xst.dao.trl.IReturnedItemJournal;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ReturnedItemJournalId;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds returned item journal records for all used line items.
 *
 */
public class BuildReturnedItemJournalWorker extends AbstractWorker {

    @Inject private TransactionScope _transactionScope;

    /**
     * Defaults to false, so counts are written unchanged unless setNegateQty(true) is called
     * before the work runs.
     */
    private boolean negateQty_ = false;

    /**
     * Sets whether to negate the returned quantity count.
     *
     * @param argValue Setting to use if quantity should be negated.
     */
    public void setNegateQty(boolean argValue) {
        this.negateQty_ = argValue;
    }

    /**
     * Retrieves the current transaction from scope.
     *
     * @return {@link IPosTransaction}
     */
    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * Determine whether or not to process the provided item.
     *
     * @param argItem the sale line item to be examined for update
     * @return <code>true</code> if the item can be skipped
     */
    protected boolean isSkippable(ISaleReturnLineItem argItem) {
        // Only return-type lines whose item is non-physical can be skipped. Every other line is
        // processed.
        if (SaleItemType.RETURN.matches(argItem.getSaleReturnLineItemTypeCode())
                && argItem.getItem() instanceof INonPhysicalItem) {
            INonPhysicalItem npi = (INonPhysicalItem) argItem.getItem();
            return NonPhysicalItemSubType.DEPOSIT.matches(npi.getNonPhysicalItemSubtype())
                    || NonPhysicalItemSubType.PAYMENT.matches(npi.getNonPhysicalItemSubtype());
        } else {
            return false;
        }
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction trans = getTransaction();
        List<ISaleReturnLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                ISaleReturnLineItem.class);

        if (lines != null) {
            for (ISaleReturnLineItem sli : lines) {
                // A null original business date means there is no original transaction to key the
                // journal on, so such a line is skipped, as are voided lines.
                if (!sli.getVoid() && sli.getOriginalBusinessDate() != null && !isSkippable(sli)) {
                    BigDecimal returnQty = NumberUtils.ZERO;

                    // Starting from the prior returned count makes the journal hold a running
                    // total. For example, a prior count of 2 plus a line quantity of 1 gives 3, or
                    // -3 when negation is on.
                    IReturnedItemCount returnHistory = sli.getBaseReturnedQuantity();
                    if (returnHistory != null && returnHistory.getReturnedCount() != null) {
                        returnQty = returnHistory.getReturnedCount();
                    }

                    // The line's quantity is added as it stands, and a missing returned count
                    // counts as zero.
                    returnQty = returnQty.add(sli.getQuantity());

                    // Negate if configured to do so
                    if (this.negateQty_) {
                        returnQty = returnQty.negate();
                    }

                    // The key copies the original transaction's identity fields from the line. The
                    // journal sequence comes from the "GUID" sequence, so several records for the
                    // same original line get distinct keys.
                    ReturnedItemJournalId id = new ReturnedItemJournalId();
                    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    id.setBusinessDate(sli.getOriginalBusinessDate());
                    id.setRetailLocationId(sli.getOriginalRetailLocationId());
                    id.setWorkstationId(sli.getOriginalWorkstationId());
                    id.setTransactionSequence(sli.getOriginalTransactionSequence());
                    id.setRetailTransactionLineItemSequence(sli.getOriginalLineItemSequence());
                    id.setJournalSequence(SequenceFactory.getNextLongValue("GUID"));

                    IReturnedItemJournal journal = (IReturnedItemJournal) DataFactory.createObject(id,
                            IReturnedItemJournal.class);
                    // The returned-side fields point at the current line, which links the original
                    // sale line to the line that returned it.
                    journal.setReturnedRetailLocationId(sli.getRetailLocationId());
                    journal.setReturnedWorkstationId(sli.getWorkstationId());
                    journal.setReturnedBusinessDate(sli.getBusinessDate());
                    journal.setReturnedTransactionSequence(sli.getTransactionSequence());
                    journal.setReturnedRetailTransactionLineItemSequence(sli.getRetailTransactionLineItemSequence());
                    journal.setReturnedCount(returnQty);
                    // The journal is passed to TransactionHelper.addPersistable rather than saved
                    // here.
                    TransactionHelper.addPersistable(journal);
                }
            }
        }
    }

}
