package dtv.pos.till.rollingclose;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays the warning prompt informing the removal of any tenders other than cash tenders to
 * perform rolling close.<br> This operation is a PromptOp which displays a prompt with list of
 * countable cash tenders that can be counted during rolling close.
 */
public class PromptRollingCloseRemoveNonCashTendersOp extends PromptOp {

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ROLLING_CLOSE_REMOVE_NON_CASH_TENDERS";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Shown only for stores without till accountability.
        return ConfigurationMgr.getRollingCloseType().enabled()
            && !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Only countable cash tenders are listed, since those are the ones counted during rolling
        // close.
        List<IFormattable> tenderNames = new LinkedList<IFormattable>();
        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
            _stationState.getWorkstationId())) {
            tenderNames.add(_formattables.getSimpleFormattable(tender.getDescription()));
        }

        IFormattable remainingBalanceMsg;
        // Pickup-float modes report the balance as adjusted to the default float, and other modes
        // report it as carried over.
        if (ConfigurationMgr.getRollingCloseType().pickupFloat()) {
            remainingBalanceMsg = _formattables
                .getSimpleFormattable("_rollingCloseBalanceAdjustedToDefaulFloat");
        } else {
            remainingBalanceMsg = _formattables
                .getSimpleFormattable("_rollingCloseBalanceCarriedOver");
        }

        // The prompt gets two arguments: the newline-joined tender list first, then the balance
        // message.
        return new IFormattable[] {
        _formattables.getAppendingFormattable("\n",
            tenderNames.toArray(new IFormattable[tenderNames.size()])), remainingBalanceMsg };
    }
}
