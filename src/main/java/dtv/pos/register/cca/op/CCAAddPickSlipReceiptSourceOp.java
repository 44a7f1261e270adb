/*
 * Publishes a pick slip receipt source for the current customer account so that later receipt
 * steps can use it. It reads the scoped account type, asks the helper for that type's current
 * account, and wraps the account with the current transaction in a CCAPickSlipSource. It then
 * stores a one-element list under the CURRENT_RECEIPT_SOURCE key, replacing any list already
 * there.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.cca.maint.CCAPickSlipSource;
import dtv.util.IReceiptSource;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CCAAddPickSlipReceiptSourceOp extends Operation {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction transaction = _transactionScope.getTransaction();
        ICustomerAccountType type = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
        CCAPickSlipSource source = new CCAPickSlipSource(transaction, account);

        // The scope value is a list of sources, so the single source is wrapped in one.
        List<IReceiptSource> rcptSrclist = new ArrayList<>();
        rcptSrclist.add(source);
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);
        return HELPER.completeResponse();
    }

}
