/*
 * Run condition that is true when the selected transaction has bounce-back coupon document lines.
 */
package dtv.pos.ejournal.postvoid.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

/**
 * Run Condition that execute the op if transaction selected includes BounceBackCoupons.
 */
public class HasIssuedBounceBackCoupons
        extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // With no selected transaction the condition is false and no document lookup is made.
        if (trans != null) {
            List<IDocumentLineItem> lines = DocumentHelper.get().getDocumentLineItem(trans,
                    DocumentHelper.DocumentType.BOUNCE_BACK_COUPON, null, false);
            // A null or empty list of coupon lines both give false.
            return (lines != null && !lines.isEmpty());
        }
        return false;
    }
}
