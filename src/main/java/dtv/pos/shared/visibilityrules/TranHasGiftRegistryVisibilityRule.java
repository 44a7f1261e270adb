/*
 * Grants access whenever the transaction scope holds a value under the gift registry key, and
 * denies when that value is absent.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class TranHasGiftRegistryVisibilityRule
    extends AbstractVisibilityRule {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected IAccessLevel checkVisibilityImpl()
        throws Exception {

        // Only presence matters; the stored value is neither read nor type-checked.
        if (_transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY) != null) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
