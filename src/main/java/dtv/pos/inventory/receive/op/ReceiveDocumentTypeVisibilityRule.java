/*
 * Grants visibility when InventoryHelper reports stock valuation as enabled for the current
 * inventory document, and denies it otherwise. The document is read straight from the injected
 * DefaultScope under CURRENT_INV_DOC, so the result follows whatever document is current there
 * when the rule is checked.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Shows the stock valuation buttons if the current doc type is stock valuation.
 */
public class ReceiveDocumentTypeVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private InventoryHelper _invHelper;    
    @Inject
    private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IInventoryDocument doc = (IInventoryDocument)_defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        // Any document that is not stock-valuation enabled, by InventoryHelper's test, falls
        // through to DENIED.
        if (_invHelper.isStockValuationEnabled(doc)){
            return (AccessLevel.GRANTED);
        }
        return AccessLevel.DENIED;
    }
}
