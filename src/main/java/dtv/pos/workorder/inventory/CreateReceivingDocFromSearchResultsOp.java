/*
 * Receiving variant of the document op. It builds a received inventory document from the selected
 * accounts, the scoped service location, the receiving document type named by DOC_NAME and the
 * store's retail location id. It then prompts the user to confirm the batch receive, showing the
 * new document's id.
 */
package dtv.pos.workorder.inventory;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.List;

import javax.inject.Inject;

public class CreateReceivingDocFromSearchResultsOp extends AbstractCreateDocFromSearchResultsOp {

    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.workorder.inventory.AbstractCreateDocFromSearchResultsOp#createDocument()
     */
    @Override
    protected IInventoryDocument createDocument() {
        // The base class's applicability check requires this list to be present and non-empty.
        List<CustAccountSearchResult> searchResults = (List) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
        // The array is sized to the list, so it holds exactly the selected results in list order.
        CustAccountSearchResult[] searchResultsArray = searchResults.toArray(new CustAccountSearchResult[searchResults.size()]);
        // The document type is looked up from the configured DOC_NAME, which may be null when the
        // parameter was never set.
        InvDocType docType = _invHelper.getReceivingDocType(getDocumentName());
        return _workOrderHelper.createReceivedInventoryDocument(_transDateProvider, docType,
                (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION),
                searchResultsArray, _stationState.getRetailLocationId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getPostDocumentResponse() {
        // This is the document that handleOpExec scoped just before calling this method.
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The document id is passed as a literal so it is shown as-is, without translation.
        return HELPER.getPromptResponse("CONFIRM_BATCH_RECEIVE",
                new IFormattable[] { _formattables.getLiteral(doc.getDocumentId()) });
    }

}
