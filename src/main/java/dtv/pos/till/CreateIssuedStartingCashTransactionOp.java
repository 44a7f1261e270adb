package dtv.pos.till;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderTypeCount;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CreateIssuedStartingCashTransactionOp This class contains the Java code that will execute to
 * perform the operation.
 */
public class CreateIssuedStartingCashTransactionOp extends Operation {
    private static final Logger logger_ = LogManager
            .getLogger(CreateIssuedStartingCashTransactionOp.class);
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This is the amounts of the starting cash assigned to the till
        Map<?, BigDecimal> startingCashMap =
                (Map<?, BigDecimal>) getScopedValue(ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS);

        // Create a issued from store safe ITenderControlTransaction transaction, set it to this
        // till
        ITenderControlTransaction transaction =
                (ITenderControlTransaction) TransactionHelper
                        .createTransaction(TransactionType.TENDER_CONTROL);
        // The type code marks this as cash issued from the store safe to the till.
        transaction.setTypeCode(TenderControlTransTypeCode.ISSUE_TILL_STARTING_CASH.getName());
        // get storeSafe session for given retail location
        ISession storeSafeSession =
                _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());

        // totalledup starting cash for Issued starting cash transaction total amount
        BigDecimal totalAmount = BigDecimal.ZERO;

        // Only countable cash tenders for this workstation are issued; map entries for any other
        // currency are ignored.
        List<Tender> countableCashTenders =
                _tenderHelper.getCountableCashTenders(_transDateProvider,
                        (long) _stationState.getWorkstationId());

        // starting cash transaction details are in iTenderTypeCount
        ITenderTypeCount tenderTypeCount =
                _tillHelper.createTenderTypeCount(transaction, TenderCategory.CURRENCY);

        // Each tender gets a count entry and lowers the safe balance by the same amount, so the
        // safe debits equal the transaction total. For example, tenders of 100 and 50 give a total
        // of 150 and take 150 from the safe.
        for (Tender tender : countableCashTenders) {
            // get the starting cash amount for tender
            BigDecimal startingAmount =
                    startingCashMap.get(_tenderHelper.getCurrencyId(tender));
            // A currency missing from the map counts as zero and still gets a zero count. The map
            // itself must be in scope, as GetCashDrawerIssueTillInfoOp sets it.
            startingAmount = startingAmount == null ? BigDecimal.ZERO : startingAmount;

            // set starting tender amount
            ITenderCount tenderCount =
                    _tillHelper.createTenderCount(tenderTypeCount, tender.getTenderId());
            tenderCount.setAmount(startingAmount);

            // Deduct starting cash amount from the store safe session

            ISessionTender storeSafeCash =
                    _tillHelper.getSessionTender(storeSafeSession, tender.getTenderId(),
                            Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
            // A null safe balance counts as zero, so null minus 100 becomes -100.
            storeSafeCash.setMediaAmount(NumberUtils.nonNull(storeSafeCash.getMediaAmount())
                    .subtract(startingAmount));

            logger_.debug("ASSIGN TILL: STORE SAFE CASH BALANCE: " +
                    storeSafeCash.getMediaAmount());

            // add to the total amount
            totalAmount = totalAmount.add(startingAmount);
        }

        // set amount
        transaction.setAmount(totalAmount);

        // ISession is stored in the scope
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        // CURRENT_SESSION must be in scope. The till is the inbound side and the store safe the
        // outbound side, for both sessions and repositories.
        transaction.setSessionId(session.getSessionId());
        transaction.setInboundSession(session);
        transaction.setOutboundSession(storeSafeSession);

        // The inbound repository is the scoped current tender repository.
        transaction.setInboundTenderRepository((ITenderRepository) getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY));
        transaction.setOutboundTenderRepository(storeSafeSession.getTenderRepository());

        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        return HELPER.completeResponse();
    }
}
