package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Print second part of receipt if a signature is required or captured.
 */

public class CustSignRule extends AbstractRcptCopyRule {
    private static final Logger _logger = LogManager.getLogger(CustSignRule.class);

    @Inject
    private StationState _stationState;

    @Inject
    private TenderHelper _tenderHelper;

    public CustSignRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Only POS transactions are checked. The first non-voided tender line needing a signature
        // decides the result.
        if (!(argSource instanceof IPosTransaction)) {
            return false;
        }
        IPosTransaction tran = (IPosTransaction) argSource;
        List<ITenderLineItem> lineItems = tran.getLineItems(ITenderLineItem.class);

        for (ITenderLineItem lineItem : lineItems) {
            if (lineItem.getVoid()) {
                continue;
            }
            IGroup group = _stationState.getSystemUser().getPrimaryGroup();
            // A missing primary group is only logged. The null group is still passed on to the
            // signature check.
            if (group == null) {
                _logger.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId()
                        + "') has no primary group");
            }
            // We want to print the second copy if a signature is required, and either they opt to
            // print the store copy with signature, or the signature is not captured.
            if (_tenderHelper.isSignatureRequired(lineItem, group, _stationState.getWorkstationId())
                    && (ConfigurationMgr.getPrintStoreCopyWithSigCaptured() || lineItem.getSignature() == null
                            || StringUtils.isEmpty(lineItem.getSignature().getSignature()))) {
                return true;
            }
        }

        return false;
    }
}
