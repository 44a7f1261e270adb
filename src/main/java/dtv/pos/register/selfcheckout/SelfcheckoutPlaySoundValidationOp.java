package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Run condition for self checkout that runs when the current item is age
 * restricted and the customer's birth date is not known, or when the item
 * is not allowed in self checkout.
 */
public class SelfcheckoutPlaySoundValidationOp extends AbstractRunCondition {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private StationState _stationState;
    @Inject
    private IItemRestrictionHelper _itemRestrictionHelper;

    /**
     * Runs when the item needs an age check that the transaction cannot satisfy, or when the item
     * is barred from self checkout.
     */
    protected boolean shouldRunImpl() {
        boolean result = false;
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        int minCustAge = _itemRestrictionHelper.getMinimumCustomerAge(item);
        if (minCustAge > 0) {
            IPosTransaction trans = _transactionScope.getTransaction();
            if (minCustAge > 18) {
                // Above 18, a customer younger than 21 has the birth date cleared
                if (trans != null && trans.getCustBirthDate() != null) {
                    int age = DateUtils.getAge(_stationState.getCurrentBusinessDate(),
                                               trans.getCustBirthDate());
                    if (age < 21) {
                        // This changes the transaction itself, so later checks also treat the
                        // customer as unverified. For example, age 20 against a minimum of 21
                        // clears the date and the condition runs.
                        trans.setCustBirthDate(null);
                    }
                }
                result = (trans == null || trans.getCustBirthDate() == null);
            } else {
                // At a minimum of 18 or below, any stored birth date is enough, and its age is not
                // compared.
                result = (trans == null || trans.getCustBirthDate() == null);
            }
        } else {
            // This is reached only for items without an age minimum.
            if (item.getOptions().getDisallowSelfcheckout()) {
                return true;
            }
        }
        return result;
    }

}
