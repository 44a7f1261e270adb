/*
 * Runs the opening count of the store safe over the countable cash tenders for this workstation
 * and records it as a BEGINCOUNT. The count method and summary view type come from start count and
 * store safe opening config. The op applies only when the store uses till accountability. It
 * always asks for the balance status message and uses BEGINCOUNT_DIFF_FROM_ENDCOUNT as the
 * out-of-balance prompt key.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Handles gathering and storage of store safe amounts during opening tender amounts.
 *
 */
@SuppressWarnings("serial")
public class PromptStoreSafeOpeningCountOp extends AbstractPromptTillCountOp {

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeStartCount());
    }

    @Override
    public boolean isOperationApplicable() {
        // The applicability check reads the store's till accountability flag afresh for this
        // station's retail location on each call.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

    @Override
    protected TillCountModel createTillCountModel() {
        // The count method comes from the store safe opening setting, not the start till count
        // setting.
        TenderCountTypeCode countMethod = TenderCountTypeCode.valueOf(_sysConfig.getStoreSafeOpeningCountMethod());
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        TillCountModel model = new TillCountModel(null, currentSession, getTendersToCount(), countMethod, false, false, getTenderCountTransactionType());
        // The summary view type is copied onto the model so the count view uses the start count
        // layout.
        model.setCountViewSummaryType(getCountViewSummaryType());
        return model;
    }

    @Override
    protected boolean displayBalanceStatusMessage() {
        return true;
    }

    @Override
    protected List<CountSummaryItem> getCountSummaryList() {
        // The summary list comes straight from the model built in createTillCountModel.
        return _model.getCountSummaryList();
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.BEGINCOUNT;
    }

    @Override
    protected List<Tender> getTendersToCount() {
        // Same tender set as the start till count, so both counts cover the same cash tenders.
        return _tenderHelper.getCountableCashTenders(_transDateProvider, Long.valueOf(_stationState.getWorkstationId()));
    }

    @Override
    protected String getTillOutOfBalancePromptKey() {
        // Replaces the default out-of-balance prompt with one that names a difference from the end
        // count.
        return "BEGINCOUNT_DIFF_FROM_ENDCOUNT";
    }

}
