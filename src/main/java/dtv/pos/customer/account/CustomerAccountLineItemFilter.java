package dtv.pos.customer.account;

import dtv.data2.access.IDataModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Chooses the details of a customer account to show: voided details are hidden unless voided lines
 * are configured to show, like the voided lines of a transaction.
 */
public class CustomerAccountLineItemFilter extends DefaultLineItemFilter.Filter {

    private Comparator<IDataModel> _comparator;

    @Override
    public List<IDataModel> filter(List<? extends IDataModel> argDetails) {
        List<IDataModel> result = new ArrayList<>();
        for (IDataModel line : argDetails) {
            if (!(line instanceof ICustomerItemAccountDetail) || getDisplayVoidedLineItems()
                    || !CustomerItemAccountDetailStateType.VOID.matches(((ICustomerItemAccountDetail) line).getStateCode())) {
                result.add(line);
            }
        }
        if (_comparator != null) {
            Collections.sort(result, _comparator);
        }
        return result;
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> argComparator) {
        _comparator = argComparator;
    }
}
