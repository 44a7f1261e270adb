/*
 * Creates a tender line when a button action carries a TenderId, and stores the line, the tender
 * and a SALE usage code in scoped values for the ops that follow. The tender is looked up for the
 * current workstation; a missing tender or a missing TenderId logs an error and returns an error
 * notification. If the tender's first option disallows split tender and the transaction already
 * holds a non-voided tender line, a split-tender prompt is shown instead. The op then moves to
 * SHOWING_ERROR, so the pass that follows the prompt ends silently.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.util.config.ParameterConfig;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Optional;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates an eWallet tender line item for the tender id configured on the triggering action.
 * Configuration parameters:
 * <pre>
 * AvailabilityCode
 * TenderStatus
 * TenderCategory
 * </pre>
 */
@SuppressWarnings("serial")
public class CreateEwalletTenderLineItemOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(CreateEwalletTenderLineItemOp.class);

    /**
     * State set while the split tender error prompt is shown.
     */
    protected final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");
    private TenderAvailabilityCodeType type_;
    private TenderStatus tndrStatus_;
    /**
     * Defaults to EWALLET; a TenderCategory parameter replaces it, and the value is passed on when
     * the line is created.
     */
    private TenderCategory tndrCategory_ = TenderCategory.EWALLET;

    @Inject
    private TenderHelper _tenderHelper;

    public TenderCategory getTndrCategory() {
        return tndrCategory_;
    }

    public TenderStatus getTndrStatus() {
        return tndrStatus_;
    }

    public TenderAvailabilityCodeType getType() {
        return type_;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only a first pass with an action event builds the line; a later pass, such as the one
        // after the prompt, goes to the state checks below.
        if ((getOpState() == null) && (argEvent != null) && (argEvent instanceof IXstAction)) {
            // Get the tender id configured for the button
            String tenderId = null;
            // The parameter name is matched ignoring case, and the first match is used if several
            // are configured.
            Optional<ParameterConfig> paramConfig = ((IXstAction) argEvent).getParameters()
                .stream()
                .filter(e -> "TenderId".equalsIgnoreCase(e.getName()))
                .findFirst();
            if (paramConfig.isPresent()) {
                tenderId = paramConfig.get().getParamValue().toString();
                Tender tender = _tenderHelper.getTender(tenderId, _stationState.getWorkstationId(), this);

                if (tender == null) {
                    LOG.error("No tender is defined for the tender id " + tenderId);
                    return HELPER.errorNotifyResponse();
                }

                IPosTransaction trans = _transactionScope.getTransaction();
                // Without a current transaction no line is created, and control reaches the shared
                // error log and error response below.
                if (trans != null) {
                    // Voided tender lines do not count; for example, a transaction whose only
                    // tender line is voided gives false, so the tender is still allowed.
                    boolean hasTenders = trans.getTenderLineItems()
                        .stream()
                        .filter(e -> !e.getVoid())
                        .findFirst()
                        .isPresent();
                    // check if transaction already has tenders
                    if ((tender != null) && tender.getTenderOptions()
                        .get(0)
                        .getDisallowSplitTender()
                        && hasTenders) {

                        // Only the first tender option's split-tender flag is checked, and the
                        // state lets the pass after the prompt end silently instead of creating a
                        // line.
                        setOpState(SHOWING_ERROR);
                        return HELPER.getPromptResponse("SPLIT_TENDER_NOT_ALLOWED");
                    }

                    // The line is built only after the split check passes, so a disallowed split
                    // never creates a line.
                    ITenderLineItem tenderLineItem =
                        _tenderHelper.createTenderLineItem(tender, getTndrCategory(), getTndrStatus(), argEvent);

                    // put the tender line in the transaction scope so that we can access them in the subsequent ops
                    setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLineItem);
                    setScopedValue(ValueKeys.CURRENT_TENDER, tender);
                    setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.SALE);

                    return HELPER.completeResponse();
                }
            }

            LOG.error("No tender id is configured.");
            return HELPER.errorNotifyResponse();
        }

        // Reached after the split-tender prompt; the op ends without a further error notification.
        if (getOpState() == SHOWING_ERROR) {
            return HELPER.silentErrorResponse();
        }

        // Any other re-entry, or a first pass whose event is not an action, ends with an error
        // notification.
        return HELPER.errorNotifyResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Names are matched ignoring case; unknown names are passed to the base class.
        if ("AvailabilityCode".equalsIgnoreCase(argName)) {
            type_ = TenderAvailabilityCodeType.forName(argValue);
        } else if ("TenderStatus".equalsIgnoreCase(argName)) {
            tndrStatus_ = TenderStatus.forName(argValue);
        } else if ("TenderCategory".equalsIgnoreCase(argName)) {
            tndrCategory_ = TenderCategory.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
