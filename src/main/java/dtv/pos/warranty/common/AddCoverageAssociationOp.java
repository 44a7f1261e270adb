/*
 * Links a warranty line to the sale line it covers by attaching a warranty-type association
 * modifier to the covered line and setting the warranty line as its child. Both lines are read
 * from the operation scope. isOperationApplicable gates the work on both lines being present and
 * neither being voided. The modifier itself is built by the overridable
 * createWarrantyAssociationModifier.
 */
package dtv.pos.warranty.common;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.LineItemAssociationType;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

/**
 * This operation creates a line item association between a covered line item and a warranty line item
 */
public class AddCoverageAssociationOp extends Operation {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both scoped lines must be non-null here, since they are dereferenced without checks;
        // isOperationApplicable tests exactly that.
        ISaleReturnLineItem coveredLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        
        ILineItemAssociationModifier itmAssocMod = createWarrantyAssociationModifier();

        coveredLine.addLineItemAssociationModifier(itmAssocMod);
        itmAssocMod.setChildLineItem(warrantyLine);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        // A voided line on either side makes the operation inapplicable, so no association is made
        // to or from a voided line.
        return coveredLineItem != null && warrantyLineItem != null && !coveredLineItem.getVoid() && !warrantyLineItem.getVoid();
    }

    /**
     * creates the LineItemAssociationModifier that associates the covered line item
     * with the warranty item. 
     */
    protected ILineItemAssociationModifier createWarrantyAssociationModifier() {
        // A new data object from the data factory; setting its association type to the WARRANTY
        // code found through the item locator is what marks it as a coverage link.
        ILineItemAssociationModifier itmAssocMod = (ILineItemAssociationModifier) DataFactory.createObject(ILineItemAssociationModifier.class);
        ILineItemAssociationTypeCode itmAssocModType = ItemLocator.getLocator().getLineItemAsscTypeCode(LineItemAssociationType.WARRANTY);
        itmAssocMod.setLineItemAssociationTypeCode(itmAssocModType);
        return itmAssocMod;
    }

}
