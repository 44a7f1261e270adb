/*
 * Builds an inventory document from the work order accounts the user selected and places it in
 * scope as the current inventory document. It also registers the document for persistence and,
 * when an inventory control transaction is open, records a transaction detail for each document
 * line whose temporary counts or status differ from its stored values. Subclasses supply
 * createDocument and may replace getPostDocumentResponse; the DOC_NAME parameter feeds
 * getDocumentName. The op applies only when the scoped selection list is non-empty, and its first
 * execution sets the DONE state so that any later execution just completes.
 */
package dtv.pos.workorder.inventory;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.List;

public abstract class AbstractCreateDocFromSearchResultsOp extends Operation {

    private static final String PARAM_DOC_NAME = "DOC_NAME";
    /**
     * A non-null op state means the document was already built, so re-entering handleOpExec
     * completes without creating a second document.
     */
    private final IOpState DONE = new OpState("DONE");
    private String _docName;

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            IInventoryDocument doc = createDocument();
            setOpState(DONE);
            // The document must be in scope before getPostDocumentResponse runs, because subclass
            // responses read CURRENT_INV_DOC back from scope to show its id.
            setScopedValue(ValueKeys.CURRENT_INV_DOC, doc);
            TransactionHelper.addPersistable(doc);
            IInventoryTransaction trans = (IInventoryTransaction) _transactionScope
                    .getTransaction(TransactionType.INVENTORY_CONTROL);
            // With no inventory control transaction the document is still persisted, but no
            // transaction details are recorded.
            if (trans != null) {
                trans.setInventoryDocument(doc);
                
                for (IInventoryDocumentLineItem item : doc.getInventoryDocumentLineItems()) {
                    // A detail is written only when a line changed. For example, posted 2 with
                    // temp posted 2, unit 5 with temp unit 3, and equal status codes gives a
                    // detail with previous unit count 5 and new unit count 3; a line whose values
                    // all match its temp values is skipped.
                    if (!(NumberUtils.equivalent(item.getPostedCount(), item.getTempPostedCount())
                            && NumberUtils.equivalent(item.getUnitCount(), item.getTempUnitCount()) 
                            && item.getTempStatusCode().equals(item.getStatusCode()))) {
                        
                        IInventoryTransactionDetail detail = (IInventoryTransactionDetail) DataFactory
                            .createObject(IInventoryTransactionDetail.class);
                        detail.setInventoryDocumentLineItem(item);
                        detail.setOldStatusCode(item.getStatusCode());
                        detail.setNewStatusCode(item.getTempStatusCode());
                        detail.setPreviousUnitCount(item.getUnitCount());
                        detail.setNewUnitCount(item.getTempUnitCount());
                        detail.setPreviousPostedCount(item.getPostedCount());
                        detail.setNewPostedCount(item.getTempPostedCount());
                        detail.setInventoryItemId(item.getInventoryItemId());
                        trans.addInventoryTransactionDetail(detail);
                        // The business date, location, workstation and sequence values are read
                        // from the detail only after it is added to the transaction. They are then
                        // copied onto the line, which links the line to that transaction line
                        // item.
                        item.setLineItemBusinessDate(detail.getBusinessDate());
                        item.setLineItemRetailLocationId(detail.getRetailLocationId());
                        item.setLineItemRetailTransactionLineItemSequence(detail
                                .getLineItemSequence());
                        item.setLineItemTransactionSequence(detail.getTransactionSequence());
                        item.setLineItemWorkstationId(detail.getWorkstationId());
                    }
                }
            }
            return getPostDocumentResponse();

        }
        // Second and later executions end here.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        List<CustAccountSearchResult> searchResults = (List) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
        // An empty selection counts the same as none, so no document is built from zero accounts.
        return searchResults != null && !searchResults.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; all other names go to the superclass.
        if (PARAM_DOC_NAME.equalsIgnoreCase(argName)) {
            _docName = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Called once per op run, before the document is scoped and persisted; the result must not be
     * null.
     */
    protected abstract IInventoryDocument createDocument();

    protected String getDocumentName() {
        return _docName;
    }

    /**
     * The default completes at once; the subclasses return a confirmation prompt instead.
     */
    protected IOpResponse getPostDocumentResponse() {
        return HELPER.completeResponse();
    }

}
