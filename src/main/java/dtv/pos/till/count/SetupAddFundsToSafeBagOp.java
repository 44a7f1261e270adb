/*
 * Prepares a till count for adding funds to a safe bag. The count runs against the store safe
 * session of the current retail location, for the single tender chosen earlier, and is tagged
 * SAFE_BAG_ADD_FUNDS.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SetupAddFundsToSafeBagOp extends AbstractSetupCashFlowOp {

    @Inject
    private ITillHelper _tillHelper;

    @Override
    protected TillCountModel createTillCountModel() {
        // Sets up the model to perform declaring "Add funds to Safe Bag"
        // action
        ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        // Written back to CURRENT_SESSION so that steps after this setup work on the store safe
        // session instead of any session set before.
        setScopedValue(ValueKeys.CURRENT_SESSION, storeSafeSession);
        List<Tender> tenders = new ArrayList<>();
        tenders.add((Tender) getScopedValue(ValueKeys.SELECTED_TENDER));
        // No count method is passed (null), unlike the pickup and deposit setups, which read one
        // from configuration.
        final TillCountModel countModel = new TillCountModel(null, storeSafeSession, tenders, null, false, false, getTenderControlTransactionType());
        return countModel;
    }

    @Override
    protected TenderControlTransTypeCode getTenderControlTransactionType() {
        return TenderControlTransTypeCode.SAFE_BAG_ADD_FUNDS;
    }

}
