/*
 * Runs the base count-object creation, then finishes an end count of the store safe. The tender
 * control transaction is pointed inbound at the store safe session and its repository. For each
 * tender count on the transaction, the matching session tender's cash on hand is set to the
 * counted amount plus the declared safe bag amount of the first count item that lists that tender.
 * For currency tenders, the counted amount is also stored as the last closing cash of the
 * repository float for that currency. The session status reported is ENDCOUNT.
 */
package dtv.pos.till.count;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import dtv.xst.dao.tsn.ITenderTypeCount;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Predicate;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public class ProcessStoreSafeEndCountOp extends AbstractCreateTillCountObjectsOp {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The base step runs first, and its response is returned unchanged. The loop below walks
        // the tender type counts found on the transaction after that step.
        IOpResponse response = super.handleOpExec(argEvent);
        ITenderControlTransaction transaction =
                (ITenderControlTransaction) _transactionScope
                    .getTransaction(TransactionType.TENDER_CONTROL);
        ISession storeSafeSession = this.<ISession>getScopedValue(ValueKeys.CURRENT_SESSION);
        @SuppressWarnings("unchecked")
        Collection<CountSummaryItem> countSummaryItems =
                (Collection<CountSummaryItem>) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS);
        transaction.setInboundSession(storeSafeSession);
        transaction.setInboundTenderRepository(storeSafeSession.getTenderRepository());

        for (ITenderTypeCount tenderTypeCount : transaction.getTenderTypeCounts()) {
            for (ITenderCount tenderCount : tenderTypeCount.getTenderCounts()) {
                ISessionTender sessionTender =
                        _tillHelper.getSessionTender(storeSafeSession, tenderCount.getTenderId(),
                                (long) _stationState.getWorkstationId(), null);
                // Replaces the prior cash on hand with the counted amount, and the safe bag amount
                // is added on top below. For example, 500 counted plus 200 declared in bags gives
                // 700.
                sessionTender.setMediaAmount(tenderCount.getAmount());

                Predicate<CountSummaryItem> pred = new Predicate<CountSummaryItem>() {
                    @Override
                    public boolean test(CountSummaryItem argItem) {
                        return argItem.getTenders().stream()
                            .anyMatch(t -> t.getTenderId().equals(tenderCount.getTenderId()));
                    }
                };
                // Only the first count item whose tenders include this tender id contributes. If
                // none matches, cash on hand stays at the counted amount.
                Optional<CountSummaryItem> matchingCountItem =
                        countSummaryItems.stream().filter(pred).findFirst();
                if (matchingCountItem.isPresent()) {
                    BigDecimal newMediaAmount =
                            sessionTender.getMediaAmount()
                                .add(matchingCountItem.get().getDeclaredSafeBagAmount());
                    sessionTender.setMediaAmount(newMediaAmount);
                }

                // Closing float amounts are kept only for currency tenders. A repository with no
                // float for the currency is skipped.
                if (TenderCategory.CURRENCY.equals(
                        TenderCategory.forName(tenderCount.getTenderTypeCode()))) {
                    String currencyId =
                            _tenderHelper.getCurrencyId(_tenderHelper.getTender(
                                tenderCount.getTenderId(), (long) _stationState.getWorkstationId(),
                                null));
                    ITenderRepositoryFloat floatConfig =
                            storeSafeSession.getTenderRepository()
                                .getTenderRepositoryFloatForCurrency(currencyId);
                    if (floatConfig != null) {
                        floatConfig.setLastClosingCashAmt(tenderCount.getAmount());
                    }
                }
            }
        }

        return response;
    }

    @Override
    protected SessionStatusCode getSessionStatusCode() {
        return SessionStatusCode.ENDCOUNT;
    }

    @Override
    protected boolean updateSessionTender() {
        return false;
    }
}
