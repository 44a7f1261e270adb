package dtv.pos.ejournal.postvoid;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

/**
 * Voids the bounce back coupons during post void. 
 * 
 */
public class PostVoidBounceBackCouponOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        
        // Find the BB Coupons in sale
        List<IDocumentLineItem> lines = DocumentHelper.get().getDocumentLineItem(trans, 
                DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);
        
        for (IDocumentLineItem lineItem : lines) {
            if (lineItem.getVoid()) {
                // The bounce back line item is voided in the original transaction
                // and hence it is ignored.
                continue;
            }
            
            // Voids the BB coupon
            IDocument document = lineItem.getDocument();
            // Only lines still in force are handled. An issued coupon becomes void, a redeemed one
            // goes back to issued, and every other status is left as it is.
            if (document.getDocumentStatus().equalsIgnoreCase(
                    DocumentHelper.DocumentActivityCode.ISSUED.toString())) {

                // Update the doc status to VOID for a newly issued coupon.
                document.setDocumentStatus(DocumentHelper.DocumentStatus.VOID.toString());
                // Queued so the status change is saved with the post void.
                TransactionHelper.addPersistable(document);

            } else if (document.getDocumentStatus().equalsIgnoreCase(
                    DocumentHelper.DocumentActivityCode.REDEEMED.toString())) {

                // Update the doc status to ISSUED for the redeemed coupon.
                document.setDocumentStatus(DocumentHelper.DocumentStatus.ISSUED.toString());
                TransactionHelper.addPersistable(document);
            }
        }
        return HELPER.completeResponse();
    }
}
