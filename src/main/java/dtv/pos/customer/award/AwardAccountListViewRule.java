/*
 * Accepts list data only when the inherited instance-of check passes and the data is a
 * LoyaltyAccountDetailsListViewElement of detail type AWARD_ACCOUNT.
 */
package dtv.pos.customer.award;

import dtv.pos.customer.loyalty.LoyaltyAccountDetailsListViewElement;
import dtv.pos.framework.ui.listview.InstanceOfListViewRule;

/**
 * Rule for applying general rule of whether list element represents an award account.
 */
public class AwardAccountListViewRule extends InstanceOfListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        return super.checkListViewRule(argData) && checkListViewRuleImpl(argData);
    }

    protected boolean checkListViewRuleImpl(Object argData) {

        // Any other type, including null, yields false before the cast.
        if (!(argData instanceof LoyaltyAccountDetailsListViewElement)) {
            return false;
        }
        LoyaltyAccountDetailsListViewElement elm = (LoyaltyAccountDetailsListViewElement) argData;
        return elm.getTypeEnum().equals(LoyaltyAccountDetailsListViewElement.DetailType.AWARD_ACCOUNT);
    }
}
