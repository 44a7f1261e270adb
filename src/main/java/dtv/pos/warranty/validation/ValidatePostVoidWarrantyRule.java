/*
 * Blocks post-voiding a transaction when any warranty it touched has later activity. For each
 * warranty journal of the selected transaction, it loads the warranty and all of its journals. It
 * then takes the end timestamp of the latest non-void transaction among them and fails if that is
 * strictly after the selected transaction ends. The first offending warranty stops the check.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.WarrantyHelper;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class ValidatePostVoidWarrantyRule extends AbstractValidationRule {

    @Inject
    private WarrantyHelper _warrantyHelper;
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IValidationResult validate() {
        IPosTransaction voidTrans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        List<IWarrantyJournal> voidTransJournals = _warrantyHelper.getWarrantyJournals(voidTrans);

        for (IWarrantyJournal voidTransJournal : voidTransJournals) {
            IWarranty warranty = _warrantyMgr.getWarranty(voidTransJournal);

            // Journals whose warranty the manager cannot resolve are skipped and do not fail the
            // rule.
            if (warranty != null) {
                List<IWarrantyJournal> journals = _warrantyHelper.getWarrantyJournals(warranty);
                IPosTransaction mostRecentJournalTrans = getMostRecentJournalTrans(journals);

                // The comparison is strictly after. A latest transaction ending at the same
                // instant, such as the selected transaction itself, passes.
                if (mostRecentJournalTrans != null
                        && mostRecentJournalTrans.getEndDateTimestamp().after(voidTrans.getEndDateTimestamp())) {
                    // A transaction has occurred after this void transaction as it applies to the given warranty
                    // Fail the validation

                    return SimpleValidationResult.getFailed(getLaterActivityErrorMsg(voidTransJournal.getWarrantyNbr()));
                }
            }
        }

        // Return success only if all warranties apply to the most recent activity from the void transaction being post voided
        return IValidationResult.SUCCESS;
    }

    protected IFormattable getLaterActivityErrorMsg(String argWarrantyNbr) {
        return FF.getTranslatable("_warrantyNoVoidNotLastActivityError",
                                  new IFormattable[] {FF.getLiteral(argWarrantyNbr)});
    }

    /**
     * Walks the journals from the end of the list backwards, treating later entries as more
     * recent. It returns the first transaction that can be found and is not voided. For journals
     * A, B, C where C's transaction is void, it returns B's. An empty list, or one where none
     * qualify, gives null.
     */
    protected IPosTransaction getMostRecentJournalTrans(List<IWarrantyJournal> argJournals) {

        for (int i = argJournals.size() - 1; i >= 0; i--) {
            IWarrantyJournal journal = argJournals.get(i);
            IPosTransaction journalTrans =
                TransactionHelper.searchTransaction(journal.getTransBusinessDate(),
                                                    journal.getTransTransSeq(),
                                                    journal.getTransWkstnId(),
                                                    journal.getTransRtlLocId());

            if (journalTrans != null && !TransactionHelper.isTransactionVoid(journalTrans)) {
                return journalTrans;
            }
        }

        return null;
    }

}
