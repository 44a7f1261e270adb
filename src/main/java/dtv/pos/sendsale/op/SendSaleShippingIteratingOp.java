/*
 * Walks the account results scoped under SELECTED_CUSTOMER_ACCOUNT_RESULTS, as
 * PromptSendSalesToShipOp sets them. For each account it loads the shipping inventory document
 * keyed by this organization, location and the account id. It scopes that document as
 * CURRENT_INV_DOC, where PromptSendSaleHasShippedOp reads it, then defers to the base handling.
 */
package dtv.pos.sendsale.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.List;

/**
 * Iterates over the collection of SELECTED_CUSTOMER_ACCOUNT_RESULTS
 */
public class SendSaleShippingIteratingOp extends AbstractIteratingOp<CustAccountSearchResult> {

    @SuppressWarnings("unchecked")
    @Override
    protected List<CustAccountSearchResult> getObjects(IXstEvent argEvent) {
        return (List<CustAccountSearchResult>) getScopedValue(
            ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, CustAccountSearchResult argResult) {
        //Fetch the InvDoc record
        InventoryDocumentId docId = new InventoryDocumentId();
        docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The location id is widened to long for the document key.
        docId.setRetailLocationId((long) _stationState.getRetailLocationId());
        docId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getName());
        // Each account's id is used directly as its shipping document id.
        docId.setDocumentId(argResult.getAccountId());

        IInventoryDocument doc = (IInventoryDocument) DataFactory.getObjectById(docId);
        // Set before delegating to the base handler and overwritten on each iteration, so it
        // always holds the document of the account being handled.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, doc);

        return super.handleObject(argEvent, argResult);
    }
}
