/*
 * Copy rule for till counts. It applies when the current tender control transaction in the count
 * data is one of six listed movement or count types. Two conditions must both hold to turn the
 * rule off: the quick-transfer-without-till-count setting is on, and neither of the transaction's
 * sessions uses a cash drawer found by IpCashDrawerUtil.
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

public class CashCountRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof TillCountReferenceData) {
            ITenderControlTransaction tran = ((TillCountReferenceData) argSource).getCurrentTransaction();
            if (tran != null) {
                // The setting suppresses the copy only when no networked drawer is involved. A
                // count touching such a drawer is still checked against the type codes.
                if (!isNetworkedCashDrawerInvolved(tran) &&
                        ConfigurationMgr.isQuickTransferNoTillCount()) {
                    return false;
                }
                String typeCode = tran.getTypeCode();
                // Matches case-insensitively against begin count, cash pickup, cash transfer,
                // store bank deposit, safe bag declaration and safe bag add-funds.
                if (typeCode.equalsIgnoreCase(TenderControlTransTypeCode.BEGINCOUNT.getName()) ||
                        typeCode.equalsIgnoreCase(TenderControlTransTypeCode.CASH_PICKUP.getName()) ||
                        typeCode.equalsIgnoreCase(TenderControlTransTypeCode.CASH_TRANSFER.getName()) ||
                        typeCode.equalsIgnoreCase(TenderControlTransTypeCode.STORE_BANK_CASH_DEPOSIT.getName()) ||
                        typeCode.equalsIgnoreCase(TenderControlTransTypeCode.DECLARE_SAFE_BAG.getName()) ||
                        typeCode.equalsIgnoreCase(TenderControlTransTypeCode.SAFE_BAG_ADD_FUNDS.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isNetworkedCashDrawerInvolved(ITenderControlTransaction argTran) {
        // The non-short-circuit | looks up both the inbound and the outbound session even when the
        // first already matches.
        return isNetworkedCashDrawerSession(argTran.getInboundSession()) |
                isNetworkedCashDrawerSession(argTran.getOutboundSession());
    }

    /**
     * A null session or one without a cash drawer id gives false. Otherwise the drawer is looked
     * up by drawer id, retail location and organization, and a found device counts as networked.
     */
    protected boolean isNetworkedCashDrawerSession(ISession argSession) {
        boolean isNetworkedCashDrawer = false;
        if (argSession != null && argSession.getCashDrawerId() != null) {
            IIpCashDrawerDevice ipDevice =
                    IpCashDrawerUtil.retrieveDrawer(argSession.getCashDrawerId(), argSession.getRetailLocationId(),
                            argSession.getOrganizationId());
            isNetworkedCashDrawer = (ipDevice != null);
        }
        return isNetworkedCashDrawer;
    }
}
