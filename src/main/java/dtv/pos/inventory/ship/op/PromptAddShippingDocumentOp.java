/*
 * Supplies the new-shipping-document form and, once the form is answered, makes its document the
 * current one. The form keyed SHIP_DOCUMENT_NEW is built over an edit model that starts with no
 * document. On the form's response, the edits are committed and the model's document is read. That
 * document is stored in scope, started in temp, and handed to the station's shipping-document
 * model.
 */
package dtv.pos.inventory.ship.op;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.ship.ShippingDocumentEditModel;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Creates a new ShippingDocument and places the Shipping Document into the scope
 */
public class PromptAddShippingDocumentOp extends AbstractChangeCountryOp<ShippingDocumentEditModel>
        implements IXstEventObserver {
    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Hardware input is observed by interface, so any event implementing IHardwareInputEvent
        // is seen while this op runs.
        return new Class[] { IHardwareInputEvent.class };
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // No individual event types are listed, so observation depends only on the interface list
        // above.
        return new IXstEventType[0];
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected ShippingDocumentEditModel createModel() {
        // A null document here is what separates adding from PromptEditShippingDocumentOp, which
        // passes the scoped current document.
        return new ShippingDocumentEditModel(null);
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected String getBaseFormKey() {
        return "SHIP_DOCUMENT_NEW";
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractChangeCountryOp
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        // Commit the changes to the model
        getModel().commitChanges();

        // Read only after commitChanges, so the document reflects the values just entered on the
        // form.
        IInventoryDocument doc = getModel().getInventoryDocument();
        // Later ops read this document as CURRENT_INV_DOC, so it must be set before the response
        // completes.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, doc);
        doc.startTemp();

        // Update the model with the new shipping document
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        // The cast assumes the model registered under SHIPPING_DOCUMENT implements
        // IInventoryDocumentEditModel; any other type throws ClassCastException.
        IInventoryDocumentEditModel editModel = (IInventoryDocumentEditModel) sm.getModel(ModelKeys.SHIPPING_DOCUMENT);
        editModel.setInventoryDocument(doc);

        return HELPER.completeResponse();
    }
}
