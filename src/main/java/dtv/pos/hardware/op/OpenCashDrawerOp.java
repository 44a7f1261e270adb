/*
 * Opens the active cash drawer when run, and decides from the transaction whether it should run at
 * all. It never applies in training mode. Tender-control and no-sale transactions apply when they
 * have no tender lines; otherwise the op applies only if some non-void tender line with a non-zero
 * amount belongs to a tender whose first options entry requires the drawer.
 * getOpenDrawerForPostVoid runs the same line scan against the post-void flag for subclasses, and
 * getTransaction is the hook through which a subclass supplies another transaction.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.pos.framework.appmanagement.IAutoLogoutTimer;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.trn.INoSaleTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * <P>
 * This operation should be used to open the cash drawer. Generally, you add an op action that calls
 * this operation into your new operation chain in order to open the drawer as part of your new
 * chain.
 * 
 * 
 */
public class OpenCashDrawerOp
    extends Operation {

    @Inject
    private IAutoLogoutTimer _autoLogoutTimer;

    @Inject
    protected ITrainingModeHelper _trainingModeHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argAction) {
        // The auto-logout timer is canceled only while the op state is still null.
        if (getOpState() == null) {
            _autoLogoutTimer.cancel();
        }
        IDtvCashDrawer cd = _hardwareMgr.getActiveCashdrawer();
        // A missing or absent drawer is skipped, and the op still completes.
        if (cd != null && cd.isPresent()) {
            cd.openDrawer();
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        // Determine if it is Training Mode
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        }

        boolean isApplicable = false;
        // The transaction must be non-null, because getLineItems is called on it without a check.
        IPosTransaction t = getTransaction();

        // Cases where drawer should always be opened
        if ((t instanceof ITenderControlTransaction) || t instanceof INoSaleTransaction) {
            isApplicable = true;
        }

        // Get the tender line items
        List<ITenderLineItem> lineItems = t.getLineItems(ITenderLineItem.class);
        // Any tender lines reset the result to false, so a no-sale or tender-control transaction
        // that has tender lines opens the drawer only when one of those lines qualifies.
        if (!lineItems.isEmpty()) {
            isApplicable = false;

            for (ITenderLineItem tenderLine : lineItems) {
                if (!tenderLine.getVoid()) {
                    Tender tender = _tenderHelper.getTenderByLine(tenderLine,
                        _stationState.getWorkstationId(), "");
                    // Only the first TenderOptions entry is consulted, and an empty options list
                    // would throw an IndexOutOfBoundsException.
                    TenderOptions options = tender.getTenderOptions().get(0);
                    // For example, a zero-amount line on a tender that requires the drawer does
                    // not qualify, and a voided line is never looked at.
                    if (options.getOpenCashDrawerRequired() &&
                        !NumberUtils.isZero(tenderLine.getAmount())) {
                        isApplicable = true;
                        break;
                    }
                }
            }
        }

        return isApplicable;
    }

    /**
     * Uses the post-void flag and has no transaction-type cases, so a transaction with no tender
     * lines returns false.
     */
    protected boolean getOpenDrawerForPostVoid(IPosTransaction t) {

        boolean openDrawer = false;

        // Get the tender line items
        List<ITenderLineItem> lineItems = t.getLineItems(ITenderLineItem.class);
        for (ITenderLineItem tenderLine : lineItems) {
            if (!tenderLine.getVoid()) {
                Tender tender = _tenderHelper.getTenderByLine(tenderLine,
                    _stationState.getWorkstationId(), "");
                TenderOptions options = tender.getTenderOptions().get(0);
                if (options.getPostVoidOpenCashDrawerRequired() &&
                    !NumberUtils.isZero(tenderLine.getAmount())) {
                    openDrawer = true;
                    break;
                }
            }
        }
        return openDrawer;
    }

    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }
}
