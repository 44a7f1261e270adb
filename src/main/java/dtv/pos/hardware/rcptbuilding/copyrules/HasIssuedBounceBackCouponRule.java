/*
 * Applies a receipt copy when a retail transaction has at least one non-void document line whose
 * activity code is ISSUED and whose document type is the bounce back coupon type.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.document.DocumentHelper;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

/**
 * A copy rule which evaluates true if a transaction has a Bounce Back Coupon line item that has been issued
 */
public class HasIssuedBounceBackCouponRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource){
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;
            List<IDocumentLineItem> list = tran.getLineItems(IDocumentLineItem.class);
            // A null or empty document line list means the rule does not apply.
            if(list != null && ! list.isEmpty()) {
                for (IDocumentLineItem lineItem : list) {
                    if (!lineItem.getVoid()){
                        // The activity code is compared ignoring case, but the document type must
                        // match exactly, including case; both conditions must hold on the same
                        // line.
                        if(lineItem.getActivityCode().equalsIgnoreCase(DocumentHelper.DocumentActivityCode.ISSUED.toString()) &&
                            lineItem.getDocumentType().equals(DocumentHelper.DocumentType.BOUNCE_BACK_COUPON.toString())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
