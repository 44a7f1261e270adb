package dtv.pos.inventory.replenishment.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Generic implementation of {@link dtv.pos.framework.action.access.AbstractFormVisibilityRule} to determine
 * if an InventoryDocument has a given line item status.
 * <p>
 * This rule checks for at least one line item status to match one of the specified status.
 * </p>
 */
public abstract class InventoryDocumentAnyLineItemStatusVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;
    /**
     * Filled only through setParameter. With no LineItemStatus parameter the set stays empty, and
     * the rule always denies.
     */
    private final Set<String> statuses_ = new HashSet<>();

    /**
     * Returns GRANTED if the document has at least one line item with a valid state
     */
    public IAccessLevel checkVisibilityImpl() {
        // Stays denied unless a matching line is found, including when the scope holds no
        // document.
        IAccessLevel access = AccessLevel.DENIED;
        IInventoryDocument replenishmentDocument = _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);

        if (replenishmentDocument != null) {
            for (IInventoryDocumentLineItem line : getValidDocumentLineItem(replenishmentDocument)) {
                // Status codes match exactly, case included, unlike the parameter name check. The
                // first match is enough.
                if (getAllowedStatus().contains(line.getStatusCode())) {
                    access = AccessLevel.GRANTED;
                    break;
                }
            }
        }

        return access;
    }

    /**
     * Use the specified {@code argValue} to complete the line item status check.
     * <p>
     * This implementation adds {@code argValue} to the set of line item statuses to check.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // May be given several times, and each value adds one more allowed status. Other parameter
        // names go to the superclass.
        if ("LineItemStatus".equalsIgnoreCase(argName)) {
            statuses_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected Set<String> getAllowedStatus() {
        return statuses_;
    }

    /**
     * Subclasses choose which lines count. It is only called with a non-null document.
     */
    protected abstract List<IInventoryDocumentLineItem> getValidDocumentLineItem(IInventoryDocument argDocument);

}
