/*
 * Turns the inherited isPaymentBySavedCardTenderAvailable check into an access level: true gives
 * GRANTED and false gives DENIED. Any exception from the check propagates to the caller.
 */
package dtv.pos.customer.visibilityrules;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.shared.visibilityrules.CustomerNotPresentTendersCheck;

/**
 * Grants access only when payment by a saved card tender is available.
 */
public class HasValidPaymentCardsVisibilityRule extends CustomerNotPresentTendersCheck {
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        boolean hasValidTokenTender = isPaymentBySavedCardTenderAvailable();
        if(hasValidTokenTender){
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
