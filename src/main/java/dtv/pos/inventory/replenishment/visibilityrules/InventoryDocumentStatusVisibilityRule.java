package dtv.pos.inventory.replenishment.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Replenishment annotated implementation of {@link dtv.pos.framework.action.access
 * .AbstractFormVisibilityRule} to determine if an InventoryDocument has a given status.
 * <p>
 * This rule checks the temporary status, or the real status when there is none, against the specified status codes.
 * </p>
 */
public class InventoryDocumentStatusVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;
    /**
     * Filled by repeated DocumentStatus parameters. While it is empty the rule always denies, and
     * duplicate entries change nothing.
     */
    private final List<String> statusCodes_ = new ArrayList<String>();

    /**
     * Returns GRANTED if the current document's status code is contained in the list of specified status codes.
     */
    public IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        IInventoryDocument doc = _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);

        if (doc != null) {
            // When a temporary status is set, it overrides the stored status for this check.
            String statusCode = doc.getTempStatusCode() != null
                    ? doc.getTempStatusCode()
                    : doc.getStatusCode();

            // The status must match one of the configured codes exactly, case included.
            if (statusCodes_.contains(statusCode)) {
                access = AccessLevel.GRANTED;
            }
        }

        return access;
    }

    /**
     * Use the specified {@code argValue} to complete the status code check.
     * <p>
     * This implementation adds {@code argValue} to the list of status codes to check.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Any other name is passed on to the
        // superclass.
        if ("DocumentStatus".equalsIgnoreCase(argName)) {
            statusCodes_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
