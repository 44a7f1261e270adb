package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Closes the current requisition, its parent when all siblings are closed, and its children, and
 * stores the line items of every closed document as the changed lines.
 */
public class ForceCloseReplenishmentOrderOp extends Operation {

  @Inject
  private ReplenishmentHelper _replenishmentHelper;

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    List<IInventoryDocument> documents = new ArrayList<>();
    Map<IInventoryDocument, List<IInventoryDocumentLineItem>> lineItems = new HashMap<>();

    IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
    // The current document is closed before the sibling check below runs.
    _replenishmentHelper.closeDocument(doc);
    documents.add(doc);
    lineItems.put(doc, doc.getInventoryDocumentLineItems());

    // The parent is closed only when this document has a parent and the helper reports every
    // sibling closed.
    if (areAllSiblingsClosed(doc)) {
      IInventoryDocument parentDocument = _replenishmentHelper.getParentDocument(doc);
      _replenishmentHelper.closeDocument(parentDocument);
      documents.add(parentDocument);
      lineItems.put(parentDocument, parentDocument.getInventoryDocumentLineItems());
    }

    // Closing a parent also closes all of its children.
    if (_replenishmentHelper.isParent(doc)) {
      for (IInventoryDocument child : _replenishmentHelper.getChildDocuments(doc)) {
        _replenishmentHelper.closeDocument(child);
        documents.add(child);
        lineItems.put(child, child.getInventoryDocumentLineItems());
      }
    }

    // The map keys are every document closed above, each mapped to its line items. A HashMap gives
    // no order.
    setScopedValue(ValueKeys.SELECTED_REPLENISHMENT_CHANGED_LINES, lineItems);
    return HELPER.completeResponse();
  }

  /**
   * Checks if it is a child requisition and if all the siblings are closed.
   *
   * @param doc the current order
   * @return true if the order has a parent and all its siblings are closed
   */
  protected boolean areAllSiblingsClosed(IInventoryDocument doc) {
    Map<String, Object> params = new HashMap<>();

    params.put("argCurrentDocumentId", doc.getDocumentId());

    // Without a parent, no sibling lookup is made.
    return _replenishmentHelper.hasParent(doc) ? _replenishmentHelper.areAllSiblingsClosed(doc, params) : false;
  }
}
