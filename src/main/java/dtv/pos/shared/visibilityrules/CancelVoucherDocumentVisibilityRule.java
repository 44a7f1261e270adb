package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.doc.IDocumentDefinition;

import javax.inject.Inject;

/**
 * Determines whether the element is granted based on whether a document is not being edited. Useful
 * for determining whether to allow cancel, etc.
 */

public final class CancelVoucherDocumentVisibilityRule extends AbstractVisibilityRule {
    @Inject protected DefaultScope _defaultScope;

    @Override
    protected final IAccessLevel checkVisibilityImpl() {
        // Any document definition in the default scope means a document is being edited, so access
        // is denied. Only an absent value grants.
        IDocumentDefinition def = (IDocumentDefinition) _defaultScope.getValue(ValueKeys.CURRENT_DOCUMENT_DEFINITION);
        if (def != null) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
