package dtv.pos.customer.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;

import javax.inject.Inject;

/**
 * Extracts model key for list model to display account data in UI
 */
public class AccountModelKeyDiviner {
    
    @Inject
    private DefaultScope _defaultScope;
    
    public ModelKey<? extends IListEditModel<Object>> getListModelKey() {
        // CURRENT_ACCOUNT_TYPE must be set in the default scope, or the next line throws a
        // NullPointerException.
        ICustomerAccountType accountType = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return accountType.getModelKey();
    }

}
