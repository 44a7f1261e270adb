package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * <p>
 * Compare a document line type against the given value. Currently line types are determined
 * by the associated document's document type code.
 *
 */
public class InventoryLineTypeCondition extends AbstractInvertableCondition {

    /**
     * Holds VALUE and stays null until setParameter receives it.
     */
    private String typeCode_ = null;
    
    @Override
    public void setParameter(String name, Object value) {
        if ("VALUE".equalsIgnoreCase(name)) {
            typeCode_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IInventoryDocumentLineItem) {
            IInventoryDocumentLineItem line = (IInventoryDocumentLineItem)argSource;
            // The line's type is its document type code. VALUE must be set before inventory lines
            // are evaluated, since the comparison is called on it.
            if (typeCode_.equalsIgnoreCase(line.getDocumentTypeCode())) {
                return true;
            }
        }
        return false;
    }
}
