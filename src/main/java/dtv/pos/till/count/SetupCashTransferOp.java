/*
 * Prepares a till count for a cash transfer against the store safe session of the current retail
 * location. It uses the selected tender and the count method named by the cash transfer
 * configuration setting.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.xst.cleandto.tnd.Tender;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SetupCashTransferOp extends AbstractSetupCashFlowOp {
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected TillCountModel createTillCountModel() {
        TenderCountTypeCode countMethod = TenderCountTypeCode.valueOf(_sysConfig.getCashTransferCountMethod());

        List<Tender> tenders = new ArrayList<>();
        tenders.add((Tender) getScopedValue(ValueKeys.SELECTED_TENDER));
        // Unlike the add-funds setup, the store safe session goes only to the model, and
        // CURRENT_SESSION is left unchanged.
        final TillCountModel model = new TillCountModel(null,
            _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId()), tenders, countMethod, false, false,
            getTenderControlTransactionType());
        return model;
    }

    @Override
    protected TenderControlTransTypeCode getTenderControlTransactionType() {
        return TenderControlTransTypeCode.CASH_TRANSFER;
    }

}
