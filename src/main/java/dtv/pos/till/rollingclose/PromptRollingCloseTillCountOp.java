package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.count.AbstractPromptTillCountOp;
import dtv.pos.till.count.CountViewSummaryType;
import dtv.pos.till.count.TillCountModel;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Till count prompted during rolling close. It counts as a RECONCILE against the current
 * reconcilable session.
 */
public class PromptRollingCloseTillCountOp extends AbstractPromptTillCountOp {

    @Inject private ILocationFactory _locationFactory;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        // The summary view type is resolved by name from system configuration.
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
    }

    /**
     * Creates a tender control transaction of the tender count type when rolling close is enabled
     * and the store does not use till accountability. Otherwise, the implementation of the super
     * class is run.
     */
    @Override
    protected void createTenderControlTransaction() {

        //Use the super's implementation if rolling close isn't enabled, or if till
        //accountability is used.
        if (!ConfigurationMgr.getRollingCloseType().enabled() ||
                _locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability()) {
            super.createTenderControlTransaction();
        } else {

            //If we get to this point, rolling close is enabled, and till accountability is not
            //used.

            //The business date of the transaction comes from the session stored as the
            //reconcilable session.
            ISession outboundSession = getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
            // The business date is taken from the reconcilable session, not the current one, so
            // the count is dated with the session being reconciled.
            ITenderControlTransaction transaction = (ITenderControlTransaction) TransactionHelper.
                    createTransaction(TransactionType.TENDER_CONTROL, null, true,
                            outboundSession.getBusinessDate());

            //The transaction type comes from the tender count transaction type.
            transaction.setTypeCode(getTenderCountTransactionType().getName());
        }
    }

    @Override
    protected TillCountModel createTillCountModel() {
        ISession currentSession = getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
        // The model is built on the reconcilable session. The count type always matches the
        // transaction type code set above, which is RECONCILE.
        TillCountModel model = new TillCountModel(null, currentSession, getTendersToCount(),
                null, false, false, getTenderCountTransactionType());

        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean displayBalanceStatusMessage() {
        return _sysConfig.getDisplayMsgTillCountStatus();
    }

    /** {@inheritDoc} */
    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.RECONCILE;
    }

    /** {@inheritDoc} */
    @Override
    protected List<Tender> getTendersToCount() {
        List<Tender> tenders = _tenderHelper.getTendersByAvailabilityCode(_transDateProvider,
                TenderAvailabilityCodeType.TILL_COUNT, (long)_stationState.getWorkstationId());

        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();
        // When the balance carries over and the float is not picked up, only foreign tenders that
        // do not allow change are counted. Local currency tenders and change-allowed foreign
        // tenders are left out. This is the opposite of the set
        // PromptRollingClosingPickupAmountsOp iterates over. Only the first tender options entry
        // is read.
        if (rollingCloseType.carryOverBalance() && !rollingCloseType.pickupFloat()) {
            tenders = tenders.stream()
                    .filter(t -> !_tenderHelper.isLocalCurrency(t))
                    .filter(t -> !((TenderOptions) t.getTenderOptions().get(0)).getChangeAllowedWhenForeign()).
                            collect(Collectors.toList());
        }
        return tenders;
    }
}
