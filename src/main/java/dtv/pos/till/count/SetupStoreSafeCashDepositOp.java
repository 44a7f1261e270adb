/*
 * Prepares a till count for a cash deposit to the store safe. It uses the session already in
 * CURRENT_SESSION, the selected tender, and the count method named by the store safe cash deposit
 * configuration, and tags the count STORE_BANK_CASH_DEPOSIT.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sets up the TillCountModel for Cash Deposit to Store Safe count.
 * 
 */
public class SetupStoreSafeCashDepositOp extends AbstractSetupCashFlowOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected TillCountModel createTillCountModel() {
        // The configuration string must name a TenderCountTypeCode for valueOf to resolve it.
        TenderCountTypeCode countMethod = TenderCountTypeCode.valueOf(_sysConfig.getStoreSafeCashDepositCountMethod());

        ISession currentSession = ((ISession) getScopedValue(ValueKeys.CURRENT_SESSION));
        List<Tender> tenders = new ArrayList<>();
        // The list holds exactly the one tender chosen earlier.
        tenders.add((Tender) getScopedValue(ValueKeys.SELECTED_TENDER));
        TillCountModel model = new TillCountModel(null, currentSession, tenders, countMethod, false, false, getTenderControlTransactionType());
        return model;
    }

    @Override
    protected TenderControlTransTypeCode getTenderControlTransactionType() {
        return TenderControlTransTypeCode.STORE_BANK_CASH_DEPOSIT;
    }

}
