/*
 * Builds one warranty journal per warranty held by the WarrantyManager and stamps each with the
 * key of the current transaction and the warranty's own field values. The batch is then handed to
 * the transaction's persistable list. The journals made by the latest execution are kept in a
 * field, so reverse removes exactly those objects regardless of later changes to the manager.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Op to create a warranty journal for each warranty in the WarrantyManager and add the journals to the
 * Persistable list.
 */
public class AddWarrantyJournalsToPersistablesOp extends Operation implements IReversibleOp {
    /**
     * Journals created by the most recent handleOpExec; empty until the first run, and read by
     * handleOpReverse, which does not clear it.
     */
    private List<IWarrantyJournal> _newJournals = new ArrayList<IWarrantyJournal>();

    @Inject private WarrantyFactory _warrantyFactory;
    @Inject private WarrantyManager _warrantyMgr;

    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Cleared first so a repeated execution does not carry earlier journals into this batch or
        // into a later reverse.
        _newJournals.clear();
        List<IWarranty> warranties = _warrantyMgr.getWarranties();
        if (warranties != null && !warranties.isEmpty()) {
            for (IWarranty warranty : warranties) {
                IWarrantyJournal journal = _warrantyFactory.createWarrantyJournal(warranty);
                
                // These four values tie the journal to the transaction in scope: business date,
                // retail location, transaction sequence and workstation.
                journal.setTransBusinessDate(trans.getBusinessDate());
                journal.setTransRtlLocId(trans.getRetailLocationId());
                journal.setTransTransSeq(trans.getTransactionSequence());
                journal.setTransWkstnId(trans.getWorkstationId());

                // Every remaining field is set from the warranty, including the keys of both the
                // covered line and the warranty line, so the journal records the warranty's values
                // as they stand now.
                journal.setCertificateCompanyName(warranty.getCertificateCompanyName());
                journal.setCertificateNbr(warranty.getCertificateNbr());
                journal.setCoveredItemId(warranty.getCoveredItemId());
                journal.setCoveredLineBusinessDate(warranty.getCoveredLineBusinessDate());
                journal.setCoveredLineRtlLocId(warranty.getCoveredLineRtlLocId());
                journal.setCoveredLineTransLineItemSeq(warranty.getCoveredLineTransLineItemSeq());
                journal.setCoveredLineTransSeq(warranty.getCoveredLineTransSeq());
                journal.setCoveredLineWkstnId(warranty.getCoveredLineWkstnId());
                journal.setCustomerId(warranty.getCustomerId());
                journal.setPartyId(warranty.getPartyId());
                journal.setPurchasePrice(warranty.getPurchasePrice());
                journal.setStatusCode(warranty.getStatusCode());
                journal.setWarrantyExpirationDate(warranty.getWarrantyExpirationDate());
                journal.setWarrantyIssueDate(warranty.getWarrantyIssueDate());
                journal.setWarrantyItemId(warranty.getWarrantyItemId());
                journal.setWarrantyLineBusinessDate(warranty.getWarrantyLineBusinessDate());
                journal.setWarrantyLineRtlLocId(warranty.getWarrantyLineRtlLocId());
                journal.setWarrantyLineTransLineItemSeq(warranty.getWarrantyLineTransLineItemSeq());
                journal.setWarrantyLineTransSeq(warranty.getWarrantyLineTransSeq());
                journal.setWarrantyLineWkstnId(warranty.getWarrantyLineWkstnId());
                journal.setWarrantyPlanId(warranty.getWarrantyPlanId());                
                
                _newJournals.add(journal);
            }

            // Added as one list in a single call, and only when at least one journal was made.
            if (!_newJournals.isEmpty()) {
                TransactionHelper.addPersistable(_newJournals);
            }
        }
        return HELPER.completeResponse();
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Removes only the objects this op added; if handleOpExec has not run, the list is empty
        // and nothing happens.
        for (IWarrantyJournal journal : _newJournals) {
            TransactionHelper.getPersistables().removeObject(journal);
        }
        return HELPER.completeResponse();
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {        
        List<IWarranty> warranties = _warrantyMgr.getWarranties();
        // Needs a transaction in scope because handleOpExec reads its keys without a null check.
        return _transactionScope.getTransaction() != null && warranties != null && !warranties.isEmpty();
    }
}
