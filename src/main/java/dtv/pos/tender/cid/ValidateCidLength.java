/*
 * Passes when the entered code, replayed as keyboard input through the event discriminator with
 * the tender id as context, is recognised as a CidEvent. Otherwise it fails with the translatable
 * "_invalidCidLength" message, which names the tender's description. The tender comes from the
 * current-tender scope value, or else is looked up from the current tender line.
 */
package dtv.pos.tender.cid;

import dtv.hardware.events.CidEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Validates the length of the entered CID against the current tender.
 *
 */
public class ValidateCidLength extends AbstractValidationRule {

    @Inject private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        EncString enteredData = getScopedValue(ValueKeys.ENTERED_CID);
        Tender tender = getScopedValue(ValueKeys.CURRENT_TENDER);
        // The voucher prompt fills CURRENT_TENDER. In the credit/debit flow it can be empty, and
        // then the tender is looked up from the current tender line.
        if (tender == null) {
            ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            tender = _tenderHelper.getTenderByLine(tenderLine,
                                                          (long)_stationState.getWorkstationId(),
                                                          "");
        }

        // The accept/reject decision is made by the discriminator's rules for this tender id. Any
        // result other than a CidEvent, including null, fails.
        IXstEvent match = EventDiscriminator.getInstance().translateEvent(new KeyboardInput(enteredData), new Object[] { tender.getTenderId() });
        if (! (match instanceof CidEvent)) {
            IFormattable tenderDesc = FF.getSimpleFormattable(tender.getDescription());
            IFormattable message = FF.getTranslatable("_invalidCidLength", tenderDesc);
            return SimpleValidationResult.getFailed(message);
        }

        return SimpleValidationResult.getPassed();
    }

}
