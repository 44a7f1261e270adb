package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.ship.ShippingDocumentEditModel;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Edits a ShippingDocument populating the screen with the Shipping Document from the scope
 */
public class PromptEditShippingDocumentOp extends AbstractChangeCountryOp<ShippingDocumentEditModel> {

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected ShippingDocumentEditModel createModel() {
        // The document already in scope is edited in place, so one must be set before this
        // operation runs.
        return new ShippingDocumentEditModel((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC));
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected String getBaseFormKey() {
        // Uses the same form as creating a document.
        return "SHIP_DOCUMENT_NEW";
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        // Committing writes the form values onto the scoped document. The scope itself is left
        // unchanged.
        ShippingDocumentEditModel eventModel = getModel();

        // Commit the changes to the model
        eventModel.commitChanges();

        return HELPER.completeResponse();
    }
}
