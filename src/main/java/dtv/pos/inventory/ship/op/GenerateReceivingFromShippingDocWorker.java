/*
 * Once a shipping document is closed, creates a matching receiving document if three conditions
 * hold. The document must have been created at the store, its shipping type must enable
 * auto-generation, and no receiving document with the same key may exist yet. InventoryHelper
 * builds the new document, which is then persisted; a persistence failure is logged and rethrown
 * as OpExecutionException.
 */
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
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.InventoryDocumentId;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker to generate a Receiving document after Shipping and closing a Shipping document
 */
public class GenerateReceivingFromShippingDocWorker extends AbstractWorker {

    private static final Logger logger_ =
            LogManager.getLogger(GenerateReceivingFromShippingDocWorker.class);

    @Inject
    private InventoryHelper _invHelper;

    /**
     * Returns true when a RECEIVING document with the shipping document's ID already exists at the
     * first shipment's destination location.
     */
    protected boolean checkForReceivingDocument(IInventoryDocument argShippingDocument) {
        // construct the primary key and check for an existing document
        InventoryDocumentId id = new InventoryDocumentId();
        // Stays 0 when the first shipment or its destination is missing, so the lookup then uses
        // location 0.
        long shippingTo = 0l;
        IShipment shipment = argShippingDocument.getShipments().get(0);
        if (shipment != null && shipment.getDestinationRetailLocation() != null) {
            shippingTo = (shipment.getDestinationRetailLocation()).getRetailLocationId();
        }
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(shippingTo);
        // Example: shipping document D100 sent to location 205 looks up RECEIVING document D100 at
        // location 205.
        id.setDocumentId(argShippingDocument.getDocumentId());
        id.setDocumentTypeCode(InventoryDocumentType.RECEIVING.getName());

        try {
            // Only existence matters; a missing document is reported through
            // ObjectNotFoundException.
            DataFactory.getObjectById(id);
            return true;
        } catch (ObjectNotFoundException ex) {
            // no existing document yet!
            return false;
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl() */
    @Override
    protected void performWorkImpl() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        if (doc.getStatusCode().equals("CLOSED")
                && doc.getRecordCreationType().equals("STORE")) {
            InvDocType shipType = _invHelper.getShippingDocType(doc.getDocumentSubtypeCode());
            // The configuration flag is checked first, so the database lookup runs only when
            // auto-generation is enabled; an existing receiving document prevents a second one
            // from being created.
            if (shipType.isAutoGenerateReceivingDoc() && !checkForReceivingDocument(doc)) {
                // only generates a receiving document if shipment is `closed` and
                // shipment originates from STORE -- when doc created on host and shipped to store, this op is ignored
                IInventoryDocument receive = _invHelper.makeReceivingDocument(
                        _transDateProvider, doc, shipType.getGeneratedReceivingDocType(),
                        _stationState.getRetailLocationId());
                try {
                    DataFactory.makePersistent(receive);
                } catch (PersistenceException ex) {
                    logger_.error("Exception caught persisting receiving document auto-generated from shippingdocument", ex);
                    throw new OpExecutionException(ex);
                }
            }
        }
    }
}
