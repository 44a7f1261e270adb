/*
 * Matches an inventory document whose document type code equals the configured type, ignoring
 * case. The type may be set under either "DOCUMENT_TYPE" or "type", in any case, and other names
 * go to the superclass.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.inv.IInventoryDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Compare an inventory documents document type code to the desired document type code value.
 * 
 */
public class InventoryDocumentTypeCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(InventoryDocumentTypeCondition.class);
    private String documentType_ = null;

    @Override
    public void setParameter(String name, Object value) {
        if ("DOCUMENT_TYPE".equalsIgnoreCase(name) || "type".equalsIgnoreCase(name)) {
            documentType_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            if (!(argSource instanceof IInventoryDocument)) {
                return false;
            }
            // An unset type is logged as an error on each evaluation and never matches.
            if (documentType_ == null) {
                logger_.error("Parameter DOCUMENT_TYPE not set.");
                return false;
            }
            // The configured value is the receiver, so a document with a null type code simply
            // gives false.
            return documentType_.equalsIgnoreCase(((IInventoryDocument) argSource).getDocumentTypeCode());
        } catch (Exception ex) {
            // Any other failure is logged at error level, and the method then falls through to
            // false.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return false;
    }
}
