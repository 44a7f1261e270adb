/*
 * Reports whether a retail transaction has at least one non-void tender line whose tender the
 * injected TenderHelper classifies as foreign. Any other source yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

public class AnyForeignCurrencyTenderExistsCondition extends AbstractInvertableCondition {
    @Inject
    private TenderHelper _tenderHelper;

    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            List<ITenderLineItem> tenders = ((IRetailTransaction)argSource).getLineItems(ITenderLineItem.class);
            for (ITenderLineItem tndr: tenders) {
                // Voided tenders are skipped. The tender is looked up from the line and its
                // workstation id, with an empty third argument, before the foreign check.
                if (!tndr.getVoid() && _tenderHelper.isForeignTender(_tenderHelper.getTenderByLine(tndr, tndr.getWorkstationId(), ""))) {
                    return true;
                }
            }
        }
        return false;
    }

}
