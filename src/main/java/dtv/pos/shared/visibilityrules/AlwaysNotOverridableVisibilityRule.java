/*
 * The class and its check are both final, so no subclass can override the DENIED result.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule that always denies access.
 *
 */
public final class AlwaysNotOverridableVisibilityRule extends AbstractVisibilityRule {
    @Override
    protected final IAccessLevel checkVisibilityImpl() {
        return AccessLevel.DENIED;
    }
}
