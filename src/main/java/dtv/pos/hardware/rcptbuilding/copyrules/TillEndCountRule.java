/*
 * Applies a receipt copy to till count data whose current tender control transaction is an end
 * count or a till audit. When the quick-transfer-without-till-count setting is on, the copy is
 * suppressed unless the transaction's inbound or outbound session uses a networked cash drawer. A
 * drawer counts as networked when IpCashDrawerUtil finds an IP cash drawer device for the
 * session's drawer ID, retail location and organization.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;

/**
 * Checks the current transaction for End Count or Till Audit
 * 
 */
public class TillEndCountRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof TillCountReferenceData) {
            ITenderControlTransaction trans = ((TillCountReferenceData) argSource).getCurrentTransaction();
            if (trans != null) {
                // The suppression check runs before the type check, so it cuts off end counts and
                // audits alike.
                if (!isNetworkedCashDrawerInvolved(trans) && ConfigurationMgr.isQuickTransferNoTillCount()) {
                    return false;
                }
                if (TenderControlTransTypeCode.ENDCOUNT.matches(trans.getTypeCode())
                        || TenderControlTransTypeCode.TILL_AUDIT.matches(trans.getTypeCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean isNetworkedCashDrawerInvolved(ITenderControlTransaction argTran) {
        // The non-short-circuit | looks up both sessions even when the first one is already
        // networked.
        return isNetworkedCashDrawerSession(argTran.getInboundSession())
                | isNetworkedCashDrawerSession(argTran.getOutboundSession());
    }

    protected boolean isNetworkedCashDrawerSession(ISession argSession) {
        boolean isNetworkedCashDrawer = false;
        // A null session, or a session without a cash drawer ID, counts as not networked and
        // causes no lookup.
        if (argSession != null && argSession.getCashDrawerId() != null) {
            IIpCashDrawerDevice ipDevice = IpCashDrawerUtil.retrieveDrawer(argSession.getCashDrawerId(), argSession
                    .getRetailLocationId(), argSession.getOrganizationId());
            isNetworkedCashDrawer = ipDevice != null;
        }
        return isNetworkedCashDrawer;
    }
}
