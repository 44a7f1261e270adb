package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.util.StringUtils;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

/**
 * A copy rule which evaluates true if the IDocumentDefinition of an
 * IDocumentLineItem of the IRetailTransaction source matches the type 
 * property of the rule.
 */
public class DocumentReceiptTypeRule extends AbstractRcptCopyRule {

    /**
     * This empty default never matches, because only non-empty receipt types reach the comparison.
     */
    private String receiptType_ = "";
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            receiptType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            List<IDocumentLineItem> lineItems = trans.getLineItems(IDocumentLineItem.class);
            if (lineItems == null) {
                return false;
            }
            // True if any non-void document line has the receipt type. With lines typed A then B
            // and TYPE=B, the rule is true.
            for(IDocumentLineItem documentLineItem : lineItems) {
                if(!documentLineItem.getVoid()){
                    IDocument document = documentLineItem.getDocument();
                    if (document != null) {
                        IDocumentDefinition docDef = document.getDocumentDefinition();
                        if (docDef != null && !StringUtils.isEmpty(docDef.getReceiptType())) {
                            // The receipt type comparison is case-sensitive.
                            if (receiptType_.equals(docDef.getReceiptType())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
