package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.action.IXstAction;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Asks whether to use the IP cash drawer and stores the answer under USE_IP_CASHDRAWER. When the
 * prompt is skipped, isOperationApplicable stores the value itself.
 */
public class UseIpCashDrawerPromptOp extends AbstractPromptOp {

    /**
     * Filled by getTransaction on the first non-null lookup and reused after that. A null result
     * is looked up again on the next call.
     */
    private IPosTransaction _transaction = null;
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private TenderHelper _tenderHelper;

    private static final Logger LOG = LogManager.getLogger(UseIpCashDrawerPromptOp.class);


    /**
     * Returns the default i18n key for the prompt question.
     *
     * @return the default i18n key
     */
    @Override
    public String getDefaultPromptKey() {
        return "USE_IP_CASH_DRAWER";
    }


    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only a YES action stores true. Any other action, or an event that is not an action,
        // stores false.
        if(argEvent instanceof IXstAction && XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
            setScopedValue(ValueKeys.USE_IP_CASHDRAWER, true);
        }
        else{
            setScopedValue(ValueKeys.USE_IP_CASHDRAWER, false);
        }
        return HELPER.completeResponse();
    }

    /**
     * Determines whether the prompt is shown. It is shown only outside of training mode, when IP cash drawers are
     * present, the active drawer is present and the transaction needs a cash drawer. Otherwise the scoped value
     * telling whether to use the IP cash drawer is set.
     *
     * @return boolean
     * <br><b>pre-condition:</b>  <em>none</em>
     * <br><b>post-condition:</b> <em>none</em>
     */
    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = false;
        boolean useIpDrawer = false;

        //We want to skip all of this if the retail location is using till accountability
        if(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            // This returns without writing USE_IP_CASHDRAWER, so a value set earlier in the scope
            // is left unchanged.
            return isApplicable;
        }

        if(!_trainingModeHelper.isTrainingMode() && _hardwareMgr.areIpCashDrawersPresent()) {
            IDtvCashDrawer cashDrawer = _hardwareMgr.getActiveCashdrawer();

            if (cashDrawer != null && cashDrawer.isPresent()) {
               
                IPosTransaction trn = getTransaction();
                if(trn != null) {
                    // Tender control and no-sale transactions always prompt, whatever tender lines
                    // they hold.
                    if ((trn instanceof ITenderControlTransaction) || (trn instanceof INoSaleTransaction)) {
                        isApplicable = true;
                    } else if (isCashDrawerRequired()) {
                        isApplicable = true;
                    }
                }
            } else {
                // IP drawers exist but no active drawer is present, so true is stored without
                // asking.
                useIpDrawer = true;
            }
        }
        // The value is written here only when no prompt follows. When the prompt is shown,
        // handlePromptResponse writes it.
        if(!isApplicable) {
            setScopedValue(ValueKeys.USE_IP_CASHDRAWER, useIpDrawer);
        }
        else {
            LOG.warn("System is attempting to use multiple types of cash drawers, which is not supported!");
        }
        return isApplicable;                              
    }

    /**
     * Retrieve the <code>ITransaction</code>.
     *
     * @return the current transaction
     */
    protected IPosTransaction getTransaction() {
        if (null == _transaction) {
            _transaction = (IPosTransaction) _transactionScope.getTransaction();
        }
        return _transaction;
    }

    /**
     * Determine if a cash drawer is required based on the tender configuration and the items in the current transaction.
     *
     * @return <code>true</code> if any line items in the transaction require a cash drawer<br/>
     *         <code>false</code> if a cash drawer is not needed
     */
    protected boolean isCashDrawerRequired() {
        boolean required = false;
        List<ITenderLineItem> lineItems = getTransaction().getLineItems(ITenderLineItem.class);
        // An empty list means no drawer is needed.
        if (!lineItems.isEmpty()) {
            for (ITenderLineItem tenderLine : lineItems) {
                // Voided lines are skipped, and the loop stops at the first line that needs a
                // drawer.
                if (!tenderLine.getVoid() && isCashDrawerRequired(tenderLine)) {
                    required = true;
                    break;
                }
            }
        }
        return required;
    }

    /**
     * Determine if a cash drawer is required for a specific tender line item object.
     *
     * @param argTenderLineItem - the ITenderLineItem being checked
     * <br><b>pre-condition:</b> <em> an interface representing a tender line item object must be passed in</em>
     * <br><b>post-condition:</b> <em>a boolean value is returned based on whether a cash drawer is required</em>
     * @return <code>true</code> if the tender line is not zero, and assignment to a cash drawer or opening
     *         of a cash drawer is required for the specified tender line item
     */
    protected boolean isCashDrawerRequired(ITenderLineItem argTenderLineItem) {
        Tender tender = _tenderHelper.getTenderByLine(argTenderLineItem, Long.valueOf(_stationState.getWorkstationId()), "");
        // Only the first TenderOptions entry of the tender is consulted.
        TenderOptions options = tender.getTenderOptions().get(0);
        // A zero-amount line never needs a drawer, even when its tender demands one.
        if((options.getAssignCashDrawerRequired() || options.getOpenCashDrawerRequired()) && !NumberUtils
                .isZero(argTenderLineItem.getAmount()))
            return true;
        else
            return false;
    }
}
