package dtv.pos.inventory.ship.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker to generate a Receiving document from certain shipping docs (not all, since ship docs can be created for
 * other reasons besides Order fulfillment)
 */
public class GenerateOrderReceivingFromShippingDocWorker extends AbstractWorker {

    private static final Logger logger_ =
            LogManager.getLogger(GenerateOrderReceivingFromShippingDocWorker.class);

    @Inject
    private InventoryHelper _invHelper;

    /**
     * Determine if a receiving document already exists for the specified shipping document
     *
     * @param argShippingDocument
     *            the shipping document to search for corresponding receiving doc.
     *
     * @return the existing receiving document only if the shipping document has already manifested in
     *         a receiving document, otherwise null.
     */
    protected IInventoryDocument checkForReceivingDocument(IInventoryDocument argShippingDocument) {
        // construct the primary key and check for an existing document
        InventoryDocumentId id = new InventoryDocumentId();
        // Stays 0 when the first shipment or its destination is null, so the lookup then uses
        // location 0.
        long shippingTo = 0l;
        // Expects at least one shipment, and only the first one's destination is used.
        IShipment shipment = argShippingDocument.getShipments().get(0);
        if (shipment != null && shipment.getDestinationRetailLocation() != null) {
            shippingTo = (shipment.getDestinationRetailLocation()).getRetailLocationId();
        }
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(shippingTo);
        id.setDocumentId(argShippingDocument.getDocumentId());
        id.setDocumentTypeCode(InventoryDocumentType.RECEIVING.getName());

        try {
            // Only a not-found result maps to null. Other exceptions propagate to the caller.
            return (IInventoryDocument)DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            // no existing document yet!
            return null;
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl() */
    @Override
    protected void performWorkImpl() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType shipType = _invHelper.getShippingDocType(doc.getDocumentSubtypeCode());

        IInventoryDocument receive = null;
        // Runs only for auto-generating ship types on store-created documents. There is no CLOSED
        // status check here.
        if (shipType.isAutoGenerateReceivingDoc() && doc.getRecordCreationType().equals("STORE")) {
            // auto gen of receiving doc after shipping is configured
            // only generates a receiving document if shipment originating from STORE
            //    --> when doc created on host and shipped to store, this op is ignored
            receive = checkForReceivingDocument(doc);
            // An existing receiving document is reused, so later runs add lines to it instead of
            // creating a second document.
            if (receive == null) {
                // create the RECEIVING document from SHIPPING document
                receive = _invHelper.makeReceivingDocument(_transDateProvider, doc,
                        shipType.getGeneratedReceivingDocType(), _stationState.getRetailLocationId(), false);
            }

            // Expects order line details in scope. Each one is mapped to its shipping line and
            // copied onto the receiving document.
            List<IOrderLineDetail> orderLines =
                    (List<IOrderLineDetail>)this.getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
            for (IOrderLineDetail orderLine : orderLines) {
                IInventoryDocumentLineItem docLine = _invHelper.getInventoryDocLine(doc, orderLine);
                _invHelper.makeReceivingDocumentLine(docLine, receive, _stationState.getRetailLocationId());
            }

            try {
                // Persisted once, after all lines are added. A failure is logged and rethrown as
                // OpExecutionException so it reaches the caller.
                DataFactory.makePersistent(receive);
            } catch (PersistenceException ex) {
                logger_.error("Exception caught persisting receiving document auto-generated from shippingdocument", ex);
                throw new OpExecutionException(ex);
            }
        }
    }
}
