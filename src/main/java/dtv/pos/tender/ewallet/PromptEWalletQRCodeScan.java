/*
 * Prompts the operator to scan an e-wallet QR code and listens for e-wallet input events while the
 * prompt is shown. A scan event that arrives while the current tender line is a credit/debit line
 * puts the scanned account number on that line. If the scanned account type differs from the
 * current tender's id, it first looks up the tender for that type under the configured
 * availability code, creates a new e-wallet tender line with the configured status and replaces
 * both scope values. When no tender is available it shows an error prompt, and the next pass
 * through the initial state ends with a silent error. A skip action or a plain prompt response
 * completes the op without changes.
 */
package dtv.pos.tender.ewallet;

import dtv.hardware.events.EWalletScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * This op is used to prompt for a QR scan and wait for a response. If the response is an
 * EWalletScanEvent, the scanned account is applied to the current tender line (switching to the
 * scanned tender if needed) and the op completes. The scan may also be skipped.
 */
@SuppressWarnings("serial")
public class PromptEWalletQRCodeScan extends AbstractPromptOp implements IXstEventObserver {

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private FormattableFactory _formatter;

    /**
     * Set from the AvailabilityCode parameter; it is used for the tender lookup and shown by name
     * in the invalid-scan message, so it must be configured before a scan of a different tender
     * type arrives.
     */
    private TenderAvailabilityCodeType _type;
    /**
     * Set from the TenderStatus parameter and given to the new tender line when the scanned tender
     * replaces the current one.
     */
    private TenderStatus _tndrStatus;

    /**
     * The only event type this observer declares interest in.
     */
    private final IXstEventType[] EVENTS = {InputType.INPUT_EWALLET};
    /**
     * Action key that ends the prompt without applying any scan.
     */
    private final IXstActionKey SKIP_QR_CODE_SCAN = XstDataActionKey.valueOf("SKIP_QR_CODE_SCAN");

    @Override
    public String getDefaultPromptKey() {
        return "EFTLINK_EWALLET_SCAN";
    }

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A prompt response ends the op without touching the tender line; scans are handled in
        // handlePromptEvent instead.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case, and unknown names go to the superclass.
        if ("AvailabilityCode".equalsIgnoreCase(argName)) {
            _type = TenderAvailabilityCodeType.forName(argValue);
        } else if ("TenderStatus".equalsIgnoreCase(argName)) {
            _tndrStatus = TenderStatus.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey() == SKIP_QR_CODE_SCAN) {
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Once the invalid-scan error prompt has been shown, re-entering the initial state ends
        // the op with a silent error instead of prompting again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        ITenderLineItem tndrLineItm = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = getScopedValue(ValueKeys.CURRENT_TENDER);
        // Only scan events on a credit/debit tender line are handled here; any other event or line
        // type goes to the default prompt handling.
        if (argEvent instanceof EWalletScanEvent && tndrLineItm instanceof ICreditDebitTenderLineItem) {
            EWalletScanEvent event = (EWalletScanEvent)argEvent;
            // When the scanned account type already equals the current tender id, the existing
            // line is kept and only receives the account number.
            if (!event.getAccountType().equals(tender.getTenderId())) {
                tender = _tenderHelper.tenderAvailable(
                    _type,
                    event.getAccountType(),
                    Long.valueOf(_stationState.getWorkstationId()));
                // With no available tender for the scanned type, the op state is marked so the
                // next initial-state pass fails silently, and the error prompt shows the scanned
                // type and the availability code name.
                if (tender == null) {
                    setOpState(ERROR_MESSAGE_PROMPT);
                    return HELPER.getPromptResponse("EFTLINK_EWALLET_INVALID_SCAN",
                        new IFormattable[] {_formatter.getSimpleFormattable(event.getAccountType()),
                            _formatter.getSimpleFormattable(_type.getName())});
                }
                // The scan event is passed as the creating event, and both scope values are
                // replaced so later ops see the new tender and line.
                tndrLineItm = _tenderHelper.createTenderLineItem(tender, TenderCategory.EWALLET, _tndrStatus, argEvent);
                setScopedValue(ValueKeys.CURRENT_TENDER, tender);
                setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tndrLineItm);
            }
            ((ICreditDebitTenderLineItem)tndrLineItm).setEWalletAccountNumber(event.getAccountNumber());
            return HELPER.completeResponse();
        }
        return super.handlePromptEvent(argEvent);
    }
}
