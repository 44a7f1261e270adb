package dtv.pos.customer.loyalty;

import dtv.pos.framework.ui.listview.InstanceOfListViewRule;

/**
 * A list view rule that applies to items of {@code LoyaltyAccountDetailsListViewElement} class. <br>
 * <br>
 * Applicability rules:
 * <ul>
 * <li>item must be instance of {@code LoyaltyAccountDetailsListViewElement} class</li>
 * <li>{@code LoyaltyAccountDetailsListViewElement.getTypeEnum()} must be of type
 * {@code DetailType.LOYALTY_ACCOUNT};</li>
 * </ul>
 */
public class LoyaltyAccountListViewRule extends InstanceOfListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Both the superclass instance check and the detail type check must pass.
        return super.checkListViewRule(argData)
                && checkListViewRuleImpl(argData);
    }

    protected boolean checkListViewRuleImpl(Object argData) {
        // Guards the cast even if the superclass is configured for another class.
        if (!(argData instanceof LoyaltyAccountDetailsListViewElement)) {
            return false;
        }
        LoyaltyAccountDetailsListViewElement elm = (LoyaltyAccountDetailsListViewElement) argData;
        // Never null, because every constructor passes a DetailType constant.
        return elm.getTypeEnum().equals(LoyaltyAccountDetailsListViewElement.DetailType.LOYALTY_ACCOUNT);
    }
}
