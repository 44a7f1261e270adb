package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

import javax.inject.Inject;

/**
 * For a age restrictive item, this condition will return true if the customer birth date is unknown
 * or the customer age is less than minimum required age for the item. For other items it returns
 * true if the item is not allowed in self checkout.
 *
 */
public class InvalidOrAgeRestrictedItemCondition extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private StationState _stationState;
    @Inject
    protected IItemRestrictionHelper _itemRestrictionHelper;

    @Override
    protected boolean shouldRunImpl() {
        boolean applicable = false;
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        int minCustAge = _itemRestrictionHelper.getMinimumCustomerAge(item);
        // A positive minimum age takes the age branch, so the disallow-self-checkout flag is
        // checked only for items with no age limit.
        if (minCustAge > 0) {
            IPosTransaction trans = _transactionScope.getTransaction();
            Date birthDate = null;
            if (trans != null) {
                birthDate = trans.getCustBirthDate();
            }
            // A missing transaction or an unknown birth date counts as a failed age check, so the
            // condition is true.
            if (trans != null && birthDate != null) {
                if (birthDate != null) {
                    // Age is measured at the station's current business date.
                    int age =
                            DateUtils.getAge(_stationState.getCurrentBusinessDate(),
                                    trans.getCustBirthDate());
                    // Reaching the minimum passes: with a minimum of 21, age 21 is allowed and 20
                    // is not.
                    if (age < minCustAge) {
                        applicable = true;
                    }
                }
            } else {
                applicable = true;
            }
        } else if (item.getOptions().getDisallowSelfcheckout()) {
            return true;
        }
        return applicable;
    }

}
