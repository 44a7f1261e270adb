/*
 * Prepares a till count for declaring a selected safe bag into the safe. The bag supplies both the
 * session and the tender. Both are written back to scoped values, so later steps see the bag's
 * session and tender rather than earlier ones.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;

import java.util.Collections;

import javax.inject.Inject;

public class SetupDeclareBagIntoSafeOp extends AbstractSetupCashFlowOp {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    protected TillCountModel createTillCountModel() {
        // Sets up the model to perform a declaring Safe Bag action
        ISafeBag selectedBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        // SELECTED_SAFE_BAG must be set before this runs, because a null bag fails at this
        // dereference.
        ISession bagSession = selectedBag.getSession();
        setScopedValue(ValueKeys.CURRENT_SESSION, bagSession);
        Tender safeBagTender = _tenderHelper.getTender(selectedBag.getTenderId(), _stationState.getWorkstationId(), getSourceDescription());
        setScopedValue(ValueKeys.SELECTED_TENDER, safeBagTender);
        // The tender list is a fixed one-element list holding the bag's tender.
        final TillCountModel countModel = new TillCountModel(null, bagSession, Collections.singletonList(safeBagTender),
                                                             null, false, false, getTenderControlTransactionType());
        return countModel;
    }

    @Override
    protected TenderControlTransTypeCode getTenderControlTransactionType() {
        return TenderControlTransTypeCode.DECLARE_SAFE_BAG;
    }

}
