package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule to check for items that need their attentions. Currently this
 * means checking for age restrictions, serial numbers or warranty offers.
 */
public class AnyAssociateAttentionItemsRule extends AbstractVisibilityRule {

    private ItemsHaveAgeRestrictions _ageRequired = new ItemsHaveAgeRestrictions();
    private ItemsRequireSerialNumber _serialRequired = new ItemsRequireSerialNumber();
    @Inject
    private WarrantyItemsRule _warrantyOfferRule;


    /**
     * Granted if any check calls for the associate. Evaluation stops at the first one that does,
     * so the later checks may not run.
     */
    protected IAccessLevel checkVisibilityImpl() {
        boolean granted = _ageRequired.shouldRun() ||
                          _serialRequired.shouldRun() ||
                          !_warrantyOfferRule.validate().isValid();

        return granted ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
