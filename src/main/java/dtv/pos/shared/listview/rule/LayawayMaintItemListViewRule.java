/*
 * Accepts customer item account details whose account code equals the layaway, special order or
 * work order account type name. The comparison is case-sensitive, unlike the work order rules that
 * use equalsIgnoreCase.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/** Presents available layaway, special order and work order items. */
public class LayawayMaintItemListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof ICustomerItemAccountDetail) {
            // The account code is read up to three times and must be non-null; a detail whose code
            // matches none of the three names returns false.
            return (((ICustomerItemAccountDetail) argData).getCustAccountCode()
                    .equals(CustomerAccountType.LAYAWAY.getName()))
                    || ((ICustomerItemAccountDetail) argData).getCustAccountCode()
                            .equals(CustomerAccountType.SPECIAL_ORDER.getName())
                    || ((ICustomerItemAccountDetail) argData).getCustAccountCode()
                            .equals(CustomerAccountType.WORK_ORDER.getName());
        }
        else {
            return false;
        }
    }

}
