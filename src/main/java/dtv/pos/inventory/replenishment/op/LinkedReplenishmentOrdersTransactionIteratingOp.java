/*
 * Walks the documents that key the changed-lines map held in scope, making each one in turn the
 * current inventory document before the inherited per-object handling. The op applies only when
 * that map is present and non-empty, so getObjects reads it without a null check.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Iterate over each of the documents from the SELECTED_REPLENISHMENT_CHANGED_LINES value, setting
 * each one as the current inventory document.
 */
public class LinkedReplenishmentOrdersTransactionIteratingOp extends AbstractIteratingOp<IInventoryDocument> {

  @Override
  public boolean isOperationApplicable() {
    @SuppressWarnings("unchecked")
    Map<IInventoryDocument, List<IInventoryDocumentLineItem>> orderLines = (Map<IInventoryDocument, List<IInventoryDocumentLineItem>>) getScopedValue(ValueKeys.SELECTED_REPLENISHMENT_CHANGED_LINES);
    return orderLines != null && !orderLines.isEmpty();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected List<IInventoryDocument> getObjects(IXstEvent argEvent) {
    // Only the keys are used; the line lists stay in the scoped map. The order follows the key
    // set's iteration order, which need not match the order the documents were added.
    Set<IInventoryDocument> documents = ((Map<IInventoryDocument, List<IInventoryDocumentLineItem>>) getScopedValue(ValueKeys.SELECTED_REPLENISHMENT_CHANGED_LINES)).keySet();
    return new ArrayList<>(documents);
  }

  @Override
  protected IOpResponse handleObject(IXstEvent argEvent, IInventoryDocument argObj) {
    // CURRENT_INV_DOC is set before the inherited handling so the per-document steps act on this
    // document.
    setScopedValue(ValueKeys.CURRENT_INV_DOC, argObj);
    return super.handleObject(argEvent, argObj);
  }
}
