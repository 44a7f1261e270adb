/*
 * Matches a document line item when its parent document's definition carries the receipt type
 * given by the "VALUE" parameter, compared without regard to case. setParameter must record that
 * value before evaluation. conditionMetImpl then follows the line item to its document and on to
 * the document definition.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DocumentReceiptTypeCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(DocumentReceiptTypeCondition.class);
    private String receiptType_;

    @Override
    public void setParameter(String argName, Object argValue) {
        // Only the "VALUE" name is taken here, in any letter case; all other names go to the
        // superclass.
        if ("VALUE".equalsIgnoreCase(argName)) {
            receiptType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IDocumentLineItem) {
            try {
                IDocumentDefinition docDef =
                    ((IDocumentLineItem) argSource).getDocument().getDocumentDefinition();
                // A document without a definition cannot match, so this returns false directly.
                if (docDef == null) {
                    return false;
                }
                return receiptType_.equalsIgnoreCase(docDef.getReceiptType());
            } catch (Exception ex) {
                logger_.warn("unexpected source [" + argSource + "]", ex);
                return false;
            }
        }
        return false;
    }
}
