/*
 * Adapts the IP cash drawer prompt to post voids by taking the transaction from the selected
 * transaction and deciding per tender line from the tender's post-void options.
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
 * Post void operation for the UseIpCashDrawerPromptOp
 */
public class UseIpCashDrawerPostVoidPromptOp
    extends UseIpCashDrawerPromptOp {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
    @Override
    protected boolean isCashDrawerRequired(ITenderLineItem argTenderLineItem) {
        // The tender is looked up with the workstation id and an empty string, and only its first
        // options entry is read, so the tender must have at least one.
        Tender tender = _tenderHelper.getTenderByLine(argTenderLineItem, Long.valueOf(_stationState.getWorkstationId()), "");
        TenderOptions options = (TenderOptions) tender.getTenderOptions().get(0);
        // For example, a line with either post-void flag set and an amount of 5.00 needs a drawer,
        // while a zero amount never does.
        if ((options.getPostVoidAssignCashDrawerRequired()
            || options.getPostVoidOpenCashDrawerRequired())
            && !NumberUtils.isZero(argTenderLineItem.getAmount())) {
            return true;
        }
        return false;
    }
}
