package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user to choose starting cash amounts for a collection of tenders. Starting cash
 * amounts are managed in memory by using the scoped Value CURRENT_TILL_STARTING_CASH_AMOUNTS. The
 * Op end's after successfully setting all the tender repository float amounts.
 */
public class PromptMultipleIssueTillStartingCashOp extends AbstractIteratingOp<Tender> {

    @Inject
    private TenderHelper _tenderHelper;

    public PromptMultipleIssueTillStartingCashOp() {}

    @Override
    protected List<Tender> getObjects(IXstEvent argEvent) {
        // Every time the tender list is built, a new empty amounts map replaces any amounts from
        // an earlier run.
        List<Tender> cashTenders = _tenderHelper.getCountableCashTenders(_transDateProvider,
                Long.valueOf(_stationState.getWorkstationId()));
        // Init the current till starting cash amounts map
        setScopedValue(ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS,
                new HashMap<String, BigDecimal>());
        return cashTenders;
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, Tender argObj) {
        // CURRENT_TENDER is set before the base handling, so the per-tender prompt reads the
        // tender being iterated.
        setScopedValue(ValueKeys.CURRENT_TENDER, argObj);
        return super.handleObject(argEvent, argObj);
    }
}
