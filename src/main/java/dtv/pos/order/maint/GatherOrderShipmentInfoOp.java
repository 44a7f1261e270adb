/*
 * Loads the shipping inventory document of the order selected in scope and then runs an op chain
 * named by the "chainToProcess" parameter. The document key is built from the configured
 * organization, this station's retail location, the SHIPPING document type and the order's own id
 * as document id. The loaded document is stored under CURRENT_INV_DOC so the chained operations
 * can use it. If no such document exists, the error is logged and an error response is returned
 * instead of the chain.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.xom.IOrder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Looks up the shipping document of the selected order and continues with the configured op chain.
 */
public class GatherOrderShipmentInfoOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(GatherOrderShipmentInfoOp.class);
    /**
     * Matched case-insensitively in setParameter, so "CHAINTOPROCESS" sets the same value.
     */
    private static final String PARAM_CHAIN_TO_PROCESS = "chainToProcess";

    /**
     * Stays null until configured; handleOpExec passes it to OpChainKey.valueOf.
     */
    private String chainToProcess_ = null;

    public String getChainToProcess() {
        return chainToProcess_;
    }

    public void setChainToProcess(String argChainToProcess) {
        chainToProcess_ = argChainToProcess;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CHAIN_TO_PROCESS.equalsIgnoreCase(argName)) {
            setChainToProcess(argValue);
        }
        else {
            // Any other parameter name goes to the base class so inherited parameters keep
            // working.
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Precondition: an order must already be selected in scope.
        IOrder currentOrder = getScopedValue(ValueKeys.SELECTED_ORDER);
        IOpResponse response = null;
        try {
            InventoryDocumentId docId = new InventoryDocumentId();
            docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            docId.setRetailLocationId(_stationState.getRetailLocationId());
            // The shipping document shares the order's id, so order id and type together identify
            // it.
            docId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getName());
            docId.setDocumentId(currentOrder.getOrderId());

            IInventoryDocument document = null;
            document = (IInventoryDocument)DataFactory.getObjectById(docId);
            // Must be set before the chain response so the chained operations find the document in
            // scope.
            setScopedValue(ValueKeys.CURRENT_INV_DOC, document);
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(getChainToProcess()));
        }
        catch (ObjectNotFoundException ex) {
            _logger.error("A shipping document for order [" + currentOrder.getOrderId()
                    + "] could not be found. Ashipping document must exist to ship an order!");
            // Only a missing document is handled here; the user sees the
            // "_orderShippingDocumentMissing" message.
            response = HELPER.getErrorResponse(_formattables.getSimpleFormattable("_orderShippingDocumentMissing"));
        }
        return response;
    }

}
