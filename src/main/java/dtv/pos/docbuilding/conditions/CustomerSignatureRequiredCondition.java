/*
 * Matches a tender line whose tender, looked up by the line and its workstation id, requires a
 * customer signature in its first tender options entry.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Matches when the first tender options of the line's tender require a customer signature.
 */
public class CustomerSignatureRequiredCondition extends AbstractInvertableCondition {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean result = false;
        ITenderLineItem tenderLineItem = (ITenderLineItem)argSource;
        Tender tender = _tenderHelper.getTenderByLine(tenderLineItem,
            Long.valueOf(tenderLineItem.getWorkstationId()), "");
        // Only the first options entry is consulted. A null entry means no signature is required,
        // so the condition does not match.
        TenderOptions options = (TenderOptions)tender.getTenderOptions().get(0);
        result = (options != null) && options.getCustomerSignatureRequired();
        return result;
    }
}
