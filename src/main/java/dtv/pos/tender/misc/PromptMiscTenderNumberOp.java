/*
 * Asks for a serial number for a miscellaneous tender and stores it on the current tender line.
 * isOperationApplicable shows the prompt only when the tender requires a serial number.
 * getPromptArgs fills the prompt with the tender's description. handlePromptEvent keeps the entry
 * in scope wrapped in an EncString, and handlePromptResponse writes the plain entry to the line.
 */
package dtv.pos.tender.misc;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Prompt operation used to capture the tender serial number
 * 
 */
public class PromptMiscTenderNumberOp extends AbstractPromptOp {
    /**
     * Injected Tender helper.
     */
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        return "MISC_TENDER_SERIAL_NEEDED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null event leaves the serial number unchanged but still completes the operation.
        ITenderLineItem tenderLineItem = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (argEvent != null) {
            tenderLineItem.setSerialNumber(argEvent.getStringData());
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // With no current tender line in scope the prompt is skipped.
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLine != null) {
            Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
            // Only the first entry of the tender's options decides whether a serial number is
            // needed.
            return ((TenderOptions) tender.getTenderOptions().get(0)).getSerialIdentificationNbrRequired();
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The single argument defaults to empty, so the prompt still formats when no tender line
        // is in scope.
        IFormattable[] args = { IFormattable.EMPTY };
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLine != null) {
            Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
            args[0] = _formattables.getLiteral(tender.getDescription());
        }
        return args;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entry is saved in scope before the base class handles the event.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

}
