/*
 * Adapts IpCashDrawerScanOp to post voids in three ways: the transaction examined is the selected
 * transaction in scope, a retail transaction no longer forces a scan, and tender lines are judged
 * by the post void cash drawer options. With till accountability, a networked drawer then prompts
 * only for the listed transaction types and only when no drawer was scanned earlier. Without it, a
 * non-void, non-zero tender needing a drawer triggers the prompt.
 */
package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Checks if an Assign/Remove tender required a cash drawer scan, using a Post Void<br>
 * See implementation of {@link IpCashDrawerScanOp}
 *
 */
public class IpCashDrawerPostVoidScanOp extends IpCashDrawerScanOp {

    @Inject
    private TenderHelper _tenderHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.hardware.op.IpCashDrawerScanOp#forceScanCashDrawer()
     */
    @Override
    protected boolean forceScanCashDrawer() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.hardware.op.IpCashDrawerScanOp#getTransaction()
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.hardware.op.IpCashDrawerScanOp#isCashDrawerRequired(dtv.xst.dao.ttr.ITenderLineItem)
     */
    @Override
    protected boolean isCashDrawerRequired(ITenderLineItem argTenderLineItem) {
        Tender tender = _tenderHelper.getTenderByLine(argTenderLineItem, _stationState.getWorkstationId(), "");
        // Only the first TenderOptions entry is read. The test parses as (neither option required)
        // or zero amount, so a line with post void assign required but an amount of 0.00 returns
        // false.
        TenderOptions options = (TenderOptions) tender.getTenderOptions().get(0);
        if (!options.getPostVoidAssignCashDrawerRequired()
            && !options.getPostVoidOpenCashDrawerRequired()
            || NumberUtils.isZero(argTenderLineItem.getAmount())) {
            return false;
        }
        return true;
    }
}
