/*
 * Narrows the parent rule to the legacy path alone: it grants when the tender's auth process has
 * CNPEnabled set, and saved payment cards are never consulted.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class CustomerNotPresentTenderCheck extends CustomerNotPresentTendersCheck {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (isLegacyCustomerNotPresentTenderAvailable()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

}
