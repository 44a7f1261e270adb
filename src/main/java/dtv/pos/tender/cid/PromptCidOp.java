/*
 * Collects the card security code for the current credit/debit tender line, but only when the
 * tender's options require it for the way the card was entered. isOperationApplicable reads the
 * current tender line from scope, looks up its tender by line and workstation, and checks the
 * keyed or swiped flag on the first tender options entry. When input arrives, handlePromptEvent
 * first stores the entry, encrypted, under the entered-CID scope key so that validation such as
 * ValidateCidLength can read it. handlePromptResponse then writes the entry onto the line item.
 */
package dtv.pos.tender.cid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts operator to enter the card security code (cid; a.k.a. CVV2, CVC, etc.) for a credit/debit tender line.
 *
 */
public class PromptCidOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(PromptCidOp.class);

    @Inject private TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TENDER_CID";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null event means no input has arrived yet, so the op keeps waiting instead of
        // completing.
        if (argEvent == null) {
            return HELPER.waitResponse();
        }
        ITenderLineItem tli = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // Relies on isOperationApplicable having admitted only credit/debit lines, because the
        // cast has no type check.
        ICreditDebitTenderLineItem lineItem = (ICreditDebitTenderLineItem)tli;
        // The code is wrapped in an EncString rather than held as a plain String.
        lineItem.setCid(EncString.valueOf(argEvent.getStringData()));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tli = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // instanceof is false for a null line as well, so a missing or non-credit/debit line never
        // prompts.
        if (! (tli instanceof ICreditDebitTenderLineItem)) {
            return false;
        }

        ICreditDebitTenderLineItem lineItem = (ICreditDebitTenderLineItem)tli;
        String entryMethodCode = lineItem.getEntryMethodCode();
        if (StringUtils.isEmpty(entryMethodCode)) {
            logger_.warn("null entry method code");
            return false;
        }
        // Only codes starting with "KEYBOARD" or "MSR" can need the code; any other prefix falls
        // through to false without looking up the tender.
        if (entryMethodCode.startsWith("KEYBOARD")
                || entryMethodCode.startsWith("MSR")) {
            Tender tender = _tenderHelper.getTenderByLine(tli,
                                                          (long)_stationState.getWorkstationId(),
                                                          "");
            // Only the first options entry is consulted. For example, a "KEYBOARD" line prompts
            // only if getCidKeyedRequired is true there.
            TenderOptions options = tender.getTenderOptions().get(0);
            if (entryMethodCode.startsWith("KEYBOARD")) {
                if (options.getCidKeyedRequired()) {
                    return true;
                }
            } else if (entryMethodCode.startsWith("MSR")) {
                if (options.getCidMsrRequired()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entry is put in scope before delegating, so it is already there when the base class
        // processes the event and runs its validation.
        setScopedValue(ValueKeys.ENTERED_CID, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

}
