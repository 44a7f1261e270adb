/*
 * Finishes a bank deposit count after the base count objects are created. The tender control
 * transaction is wired from the store safe session and its repository to the selected bank. For
 * each local-currency tender, the declared and safe bag amounts are summed into the reference
 * data's deposit amount, and the safe bag share moves from the session tender to the tender count.
 * The selected safe bags are then marked deposited and queued for persisting.
 */
package dtv.pos.till.count;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Create TenderControlTransactions and SessionTender for a bank deposit tender count.
 * 
 */
public class CreateBankDepositCountObjectsOp extends AbstractCreateTillCountObjectsOp {

    @Inject private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The base op runs first; the deposit wiring happens only once it reports the op complete.
        IOpResponse response = super.handleOpExec(argEvent);

        if ((response != null) && (response.getOpStatus().isComplete())) {
            ITenderControlTransaction transaction = _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
            // The current session is the store safe session, which supplies both the outbound
            // session and the outbound repository.
            ISession storeSafeSession = getScopedValue(ValueKeys.CURRENT_SESSION);
            transaction.setOutboundSession(storeSafeSession);

            ITenderRepository bankRepository = getScopedValue(ValueKeys.SELECTED_BANK_INSTITUTION);
            transaction.setInboundTenderRepository(bankRepository);

            transaction.setOutboundTenderRepository(storeSafeSession.getTenderRepository());

            @SuppressWarnings("unchecked")
            List<CountSummaryItem> countSummaryItems = getScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS);

            // make sure only declared amounts for local currency counts are dropped in the bank
            if (countSummaryItems != null) {
                // Only local-currency Tender items are deposited. The reference data's deposit
                // amount is the sum of them all.
                BigDecimal cashDepositAmount = NumberUtils.ZERO;
                for (CountSummaryItem item : countSummaryItems) {
                    // Only items whose summary object is a local-currency Tender count toward the
                    // deposit; foreign currencies and non-tender items are skipped.
                    if ((item.getCountSummaryObject() instanceof Tender) &&
                        _tenderHelper.isLocalCurrency((Tender) item.getCountSummaryObject())) {
                        // Copy declared and safe bag amounts to reference data
                        BigDecimal depositAmount = item.getTotalDeclaredAmount().add(item.getDeclaredSafeBagAmount());

                        // The reference data is rewritten on each matching item with the running
                        // total; for items of 100+40 and 50+10 it ends at 200.
                        cashDepositAmount = cashDepositAmount.add(depositAmount);
                        ((TillCountReferenceData) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA)).setCashDepositAmount(cashDepositAmount);

                        Tender tender = (Tender) item.getCountSummaryObject();
                        ITenderCount tenderCount = getTenderCount(tender, false);
                        // The tender count gains the safe bag amount, which
                        // adjustSessionTenderAmount subtracts from the session tender.
                        tenderCount.setAmount(NumberUtils.nonNull(tenderCount.getAmount()).add(item.getDeclaredSafeBagAmount()));
                    }
                }
            }

            // Mark the selected safe bags as deposited.
            @SuppressWarnings("unchecked")
            List<ISafeBag> declaredBags = getScopedValue(ValueKeys.SELECTED_SAFE_BAGS);

            if (declaredBags != null) {
                // Each deposited bag has its amount, session, tender and currency cleared and its
                // status set to DEPOSITED.
                for (ISafeBag safeBag : declaredBags) {
                    safeBag.setAmount(null);
                    safeBag.setSession(null);
                    safeBag.setTenderId(null);
                    safeBag.setCurrencyId(null);
                    safeBag.setBagStatus(SafeBagStatus.DEPOSITED.getName());
                }
            }

            TransactionHelper.addPersistable(declaredBags);
        }

        return response;
    }

    /**
     * Adjust the media amount of the session tender.
     * 
     * @param argSessionTender session tender
     * @param argCountItem count summary item
     */
    @Override
    protected void adjustSessionTenderAmount(ISessionTender argSessionTender,
            CountSummaryItem argCountItem) {
        // The declared safe bag amount leaves the session tender's media amount, so 500 with a 40
        // safe bag becomes 460; the media amount must not be null.
        BigDecimal postSafeBagAmount =
                argSessionTender.getMediaAmount().subtract(argCountItem.getDeclaredSafeBagAmount());
        argSessionTender.setMediaAmount(postSafeBagAmount);
    }

    @Override
    protected SessionStatusCode getSessionStatusCode() {
        // The bank deposit count supplies no session status code.
        return null;
    }

}
