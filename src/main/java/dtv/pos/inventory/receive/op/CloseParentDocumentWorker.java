package dtv.pos.inventory.receive.op;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker that closes the parent document for the current document. CAREFUL WHEN EXTENDING THIS CLASS - ALL OF THE
 * NECESSARY FIELDS ARE PRIVATE AND NOT MADE PROTECTED.
 */
public class CloseParentDocumentWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(CloseParentDocumentWorker.class);
    
    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private ReplenishmentHelper _replenishmentHelper;
    
    @Inject
    private ILogBuilder _logBuilder;
    
    /**
     * Finds the document that is used to cross reference.
     *
     * @param argInvDoc the current document
     * @return the document used for cross documents.
     */
    protected IInventoryDocument getReplenishmentDocument(IInventoryDocument argInvDoc) {
        // Both the child lookup and the parent lookup in performWorkImpl go through this method,
        // so an override changes both.
        return _invHelper.getCrossReferenceDocument(argInvDoc);
    }
    
    
    /**
     * logs the changes.
     * @param argObject object for doc
     */
    protected void log(Object argObject) {
        // Logging is skipped when no log builder is injected.
        if (_logBuilder != null) {
            _logBuilder.saveLogEntry(argObject);
        }
    }
    
    /**
     * {@inheritDoc}
     *
     * <p>
     * <br>A. Check to see if there is a cross reference document for the current inventory document</br>
     * <br>B. If there is, then check to see if that document is a daughter document </br>
     * <br>C. If all siblings of the daughter document are closed, then update the parent doc to "CLOSED" status.</br>
     * </p>
     */
    @Override
    protected void performWorkImpl() {
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // With no cross-reference document, or none that has a parent, nothing is closed.
        IInventoryDocument child = getReplenishmentDocument(doc);
 
        if (child != null) {
            if (_replenishmentHelper.hasParent(child)) {                
                // The parent is closed only after every sibling of the daughter document is
                // closed.
                if (_replenishmentHelper.areAllSiblingsClosed(child)) {
                    IInventoryDocument parent = _replenishmentHelper.getParentDocument(getReplenishmentDocument(doc));
                    
                    if (parent != null) {
                        // The current document, not the cross-reference child, is closed before
                        // the parent is marked CLOSED.
                        _replenishmentHelper.closeDocument(doc);
                        parent.setStatusCode("CLOSED");
                        log(parent);
                        // The parent is logged and then added to the transaction's persistables so
                        // its new status is saved with the transaction.
                        TransactionHelper.addPersistable(parent);
                        
                    } else {
                        // No parent means neither the current document nor any parent is closed;
                        // only a warning is written.
                        _logger.warn("No parent document for " + doc.getObjectIdAsString());
                    }
                }
            }
        }
    }
}
