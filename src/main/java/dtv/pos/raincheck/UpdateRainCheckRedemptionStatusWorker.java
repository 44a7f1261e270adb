/*
 * Marks rain checks as redeemed when an item line that carries one is sold on the current
 * transaction. isApplicable turns the worker on only when the rain check feature is enabled and at
 * least one ITEM line of the transaction has a RAINCHECK_ID string property. performWorkImpl then
 * walks the same lines, loads each referenced rain check by that ID, sets its redeemed flag and
 * adds it to the transaction's persistables through TransactionHelper.
 */
package dtv.pos.raincheck;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IRainCheck;
import dtv.xst.dao.trn.RainCheckId;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateRainCheckRedemptionStatusWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(UpdateRainCheckRedemptionStatusWorker.class);
    @Inject private TransactionScope _transactionScope;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public boolean isApplicable() {
        boolean isApplicable = false;
        if (_sysConfig.isRainCheckFeatureEnabled()) {
            IPosTransaction trans = _transactionScope.getTransaction();
            // Voided lines are not excluded here, so a transaction whose only rain check line is
            // voided still makes the worker applicable, and performWorkImpl then changes nothing.
            List<ISaleReturnLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                    ISaleReturnLineItem.class);
            for (ISaleReturnLineItem saleLine : lines) {
                if (saleLine.getStringProperty("RAINCHECK_ID") != null) {
                    isApplicable = true;
                    break;
                }
            }
        }
        return isApplicable;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        // When finalizing a transaction check to see if a raincheck item is being sold, if so,
        // update the raincheck record as redeemed
        IPosTransaction trans = _transactionScope.getTransaction();
        List<ISaleReturnLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                ISaleReturnLineItem.class);
        for (ISaleReturnLineItem saleLine : lines) {
            // A voided line is skipped, so a rain check that was rung up and then voided stays
            // unredeemed.
            if (!saleLine.getVoid()) {
                String raincheckId = saleLine.getStringProperty("RAINCHECK_ID");
                if (raincheckId != null) {
                    RainCheckId id = new RainCheckId();
                    id.setRainCheckId(raincheckId);
                    try {
                        // Only ObjectNotFoundException is caught: a missing record is logged and
                        // the loop goes on to the next line, while any other failure leaves
                        // performWorkImpl.
                        IRainCheck raincheck = (IRainCheck) DataFactory.getObjectById(id);
                        raincheck.setRedeemedFlag(true);
                        // The rain check is added to the transaction's persistables rather than
                        // saved directly here.
                        TransactionHelper.addPersistable(raincheck);
                    } catch (ObjectNotFoundException ex) {
                        logger_.error("Could not find raincheck in database: " + ex);
                    }
                }
            }
        }
    }

}
