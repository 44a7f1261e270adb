/*
 * Decides whether a customer signature is required, either for one tender line or for a whole
 * retail transaction. A transaction matches as soon as any non-void tender line passes the same
 * per-line check. That check asks TenderHelper, passing the primary group of the station's system
 * user and the workstation id, both taken from the injected StationState.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The data object may be either an instance of {@link ITenderLineItem} or
 * {@link IRetailTransaction}.  For a transaction, its non-void tender lines are
 * inspected to determine if a signature is required.
 *
 */
public class CustSignReqCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(CustSignReqCondition.class);

    @Inject private StationState _stationState;
    @Inject private TenderHelper _tenderHelper;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            return isMet((IRetailTransaction)argSource);
        }
        else if (argSource instanceof ITenderLineItem) {
            return isMet((ITenderLineItem)argSource);
        }

        // Sources that are neither a retail transaction nor a tender line are logged and do not
        // match.
        logger_.warn("unexpected source object [" + argSource + "]");
        return false;
    }

    private boolean isMet(IRetailTransaction argTran) {
        List<ITenderLineItem> lineItems = argTran.getLineItems(ITenderLineItem.class);
        for (ITenderLineItem lineItem : lineItems) {
            // Voided tender lines are skipped, so they can never make the transaction match. A
            // transaction with no tender lines yields false.
            if (lineItem.getVoid()) {
                continue;
            }

            if (isMet(lineItem)) {
                return true;
            }
        }

        return false;
    }

    private boolean isMet(ITenderLineItem argLine) {
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group is only logged, and the null group is still passed on to the
        // signature check.
        if (group == null) {
            logger_.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() +
                "') has no primary group");
        }

        return _tenderHelper.isSignatureRequired(argLine, group, _stationState.getWorkstationId());
    }
}
