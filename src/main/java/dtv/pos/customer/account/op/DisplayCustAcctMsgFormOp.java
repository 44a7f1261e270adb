/*
 * Shows the message-area form for the current customer item account. handleOpExec gets the
 * account, its party and the party's locale info through getDataObjects and maps them to the
 * CUSTOMER_ITEM_ACCOUNT edit model. It clears the serial-number map and shows the form named by
 * the account type, using the default type when none is in scope. If no current account exists, it
 * starts the back-to-sale-item chain instead; subclasses can change the back chain, data, default
 * type and edit model key by overriding the protected methods.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.IDataModel;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.CustomerAccountSerializedItemsUtils;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DisplayCustAcctMsgFormOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(DisplayCustAcctMsgFormOp.class);

    /**
     * Looks up the current account of a given type.
     */
    @Inject protected CustomerAccountHelper _accountHelper;
    /**
     * Supplies the party's locale information.
     */
    @Inject protected ICustomerHelper _customerHelper;
    @Inject
    protected CustomerAccountSerializedItemsUtils _accountSNUtils;

    /**
     * Returned by getDefaultAccountType when no account type is in scope; it is not assigned in
     * this class.
     */
    ICustomerAccountType _defAccountType;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IDataModel[] objects = getDataObjects();
        if (objects == null) {
            // A missing account sends the user back to the sale item chain instead of showing an
            // empty form.
            return HELPER.getStartChainResponse(getBackChainKey());
        }
        IEditModel model = EditModelMapper.getInstance().mapDao(getEditModelKey(), objects, false);

        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The serial-number map is erased each time the form is shown, but only after an account
        // was found.
        _accountSNUtils.itemSerialNumbersMapErase();
        if (accountType == null) {
            accountType = getDefaultAccountType();
        }
        // Each account type names its own message-area form.
        String formKey = accountType.getMessageAreaFormKey();
        return HELPER.getCompleteShowFormResponse(formKey, model);
    }

    protected OpChainKey getBackChainKey() {
        return OpChainKey.valueOf("BACKTO_SALE_ITEM");
    }

    protected IDataModel[] getDataObjects() {
        ICustomerItemAccount account;
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(accountType);

        if (account == null) {
            LOG.warn("Customer item account is null for type " + accountType);
            return null;
        }
        IParty party = account.getParty();
        IPartyLocaleInformation partyLocale = _customerHelper.getLocaleInfo(party);
        // The account, party and locale are passed to the edit model mapper in this order.
        IDataModel[] returnValues = { account, party, partyLocale };
        // The guard avoids building the message string when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder(128).append("Found data objects: [account=").append(account).append(
                    ",party=").append(party).append(",partyLocale=").append(partyLocale).append("]").toString());
        }
        return returnValues;
    }

    protected ICustomerAccountType getDefaultAccountType() {
        return _defAccountType;
    }

    protected IEditModelKey getEditModelKey() {
        return EditModelKey.valueOf("CUSTOMER_ITEM_ACCOUNT");
    }
}
