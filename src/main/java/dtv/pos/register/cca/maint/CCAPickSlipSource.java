/*
 * Supplies the data for a customer account pick slip receipt: the transaction and account given at
 * construction, the account's state description, a receipt label for its type, and the
 * transaction's item lines. CCAAddPickSlipReceiptSourceOp builds one and places it in the
 * transaction scope.
 */
package dtv.pos.register.cca.maint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.register.type.LineItemType;
import dtv.util.IReceiptSource;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

public class CCAPickSlipSource implements IReceiptSource {

    private final IPosTransaction _transaction;
    private final ICustomerItemAccount _account;

    public CCAPickSlipSource(IPosTransaction argTransaction, ICustomerItemAccount argAccount) {
        _transaction = argTransaction;
        _account = argAccount;
    }

    public ICustomerItemAccount getAccount() {
        return _account;
    }

    public String getAccountStatusDesc() {
        // Requires a non-null account, because the state code is looked up by name to get its
        // description.
        return CustomerAccountStateType.forName(_account.getCustAccountStateCode()).getDescription();
    }

    public String getAccountType() {
        // The label is the account type's receipt text, a space, and the translated _commonId
        // text. An account with no account code gets an empty string.
        if (_account != null && _account.getCustAccountCode() != null) {
            IFormattable accountType = (IFormattable) CustomerAccountType.forName(_account.getCustAccountCode());
            return accountType.toString(OutputContextType.RECEIPT) + " " + FormattableFactory.getInstance().getTranslatable("_commonId").toString(OutputContextType.RECEIPT);
        } else {
            return "";
        }
    }

    public IPosTransaction getCurrentTransaction() {
        return _transaction;
    }

    public List<IRetailTransactionLineItem> getLineItems() {
        // Returns only the line items whose type code equals the name of the ITEM line type.
        return _transaction.getLineItemsByTypeCode(LineItemType.ITEM.getName());
    }

}
