/*
 * Asks for a traveler's check serial number when the tender configuration requires one and stores
 * the answer on the current check tender line. The prompt text takes the tender's description as
 * its one argument. Before the parent handles the prompt event, the entry is also placed in scope
 * as an EncString under the entered serial number key.
 */
package dtv.pos.tender.travelerscheck;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class PromptTravelersCheckSerialNumberOp extends AbstractPromptOp {
    @Inject
    private TenderHelper _tenderHelper;

    public PromptTravelersCheckSerialNumberOp() {
    }

    public String getDefaultPromptKey() {
        return "TRAVELERSCHECK_SERIALNUMBER";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The cast assumes the current tender line is a check line; any other line type fails with
        // a ClassCastException.
        ICheckTenderLineItem tenderLineItem = (ICheckTenderLineItem)tenderLine;
        if (argEvent != null) {
            tenderLineItem.setSerialNumber(argEvent.getStringData());
            // The same entered string is stored as both the serial number and the check sequence
            // number.
            tenderLineItem.setCheckSequenceNumber(argEvent.getStringData());
        }

        return HELPER.completeResponse();
    }

    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
        // Reads only the first tender options entry, so the tender must have at least one.
        return ((TenderOptions)tender.getTenderOptions().get(0)).getSerialIdentificationNbrRequired().booleanValue();
    }

    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Starts with an empty argument so that the prompt still receives one argument when no
        // tender line is in scope.
        IFormattable[] args = new IFormattable[]{IFormattable.EMPTY};
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLine != null) {
            Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
            args[0] = this._formattables.getLiteral(tender.getDescription());
        }

        return args;
    }

    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the raw entry before the parent processes the event, so later steps can read it
        // from scope.
        this.setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }
}
