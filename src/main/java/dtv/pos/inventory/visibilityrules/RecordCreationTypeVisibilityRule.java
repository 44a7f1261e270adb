package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import javax.inject.Inject;

/**
 * Determines whether the current inventory document is accessible based on its record creation
 * type. The creation type to match is passed in as the "type" parameter of the rule.
 * 
 * Access is denied when there is no current document, or when the document was created with the
 * configured type at the current store and none of its line items is still open with a nonzero
 * expected count. Otherwise access is granted.
 */

public class RecordCreationTypeVisibilityRule extends AbstractVisibilityRule {
    private String type_;
    @Inject private StationState _stationState;
    @Inject private DefaultScope _defaultScope;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("type".equals(argName)) {
            // Only "type" is kept here; every other parameter goes to the parent.
            type_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IInventoryDocument document = (IInventoryDocument) _defaultScope.getValue(
                ValueKeys.CURRENT_INV_DOC);

        if (document == null) {
            return AccessLevel.DENIED;
        }

        // A document with no creation type is always granted.
        String creationType = document.getRecordCreationType();

        // if the creation type is empty, grant access.
        if (StringUtils.isEmpty(creationType)) {
            return AccessLevel.GRANTED;
        }

        // Got a match.
        if (creationType.equals(getType()) &&
                document.getRetailLocationId() == _stationState.getRetailLocationId()) {

            // This stays true only if every line is CLOSED or expects zero or null, and an empty
            // line list leaves it true. Example: lines expecting 0 (OPEN) and 5 (CLOSED) are
            // denied. One line expecting 2 that is still OPEN is granted.
            boolean nonZeroCount = true;
            for (IInventoryDocumentLineItem docLineItem : document.getInventoryDocumentLineItems()) {
                if (!NumberUtils.isZeroOrNull(docLineItem.getExpectedCount())) {
                    if (!"CLOSED".equalsIgnoreCase(docLineItem.getStatusCode())) {
                        nonZeroCount = false;
                        break;
                    }
                }
            }
            if (nonZeroCount) {
                return AccessLevel.DENIED;
            }
        }
        return AccessLevel.GRANTED;
    }

    /**
     * This is null until setParameter receives "type", and then no creation type matches.
     */
    protected String getType() {
        return type_;
    }
}
