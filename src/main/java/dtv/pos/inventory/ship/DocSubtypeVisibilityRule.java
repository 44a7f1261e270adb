/*
 * Grants access when the current inventory document's subtype code is one of the subtypes
 * configured through parameters. It denies access otherwise, including when no document is in
 * scope.
 */
package dtv.pos.inventory.ship;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Specifies/examines if the inventory document subtype is a certain (inclusive) type(s)
 */
public class DocSubtypeVisibilityRule extends AbstractVisibilityRule {
    /**
     * Filled only by setParameter, so if no subtype is configured every check is denied.
     */
    private final Set<String> _validSubtypes = new HashSet<String>();

    @Inject
    private DefaultScope _defaultScope;

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match ignoring case, and repeating the parameter adds further subtypes
        // instead of replacing earlier ones.
        if ("acceptedSubtype".equalsIgnoreCase(argName) || "type".equalsIgnoreCase(argName)) {
            _validSubtypes.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;

        IInventoryDocument doc = (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        // Subtype codes are compared exactly, including case.
        if (doc != null && _validSubtypes.contains(doc.getDocumentSubtypeCode())) {
            access = AccessLevel.GRANTED;
        }
        return access;
    }
}
