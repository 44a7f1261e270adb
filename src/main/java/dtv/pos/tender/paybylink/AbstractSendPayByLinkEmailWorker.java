/*
 * Sends the pay-by-link e-mail for a customer account when the current retail sale carries a
 * pay-by-link tender without the customer present. `isApplicable` gates the worker. The recipient
 * address and the payment link both come from string properties on that tender line. The template
 * parameters combine the transaction's customer, the account from the subclass-supplied
 * maintenance model, and the current store. Subclasses only decide which account model is in play,
 * through `getCustomerAccountModel`.
 */
package dtv.pos.tender.paybylink;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.email.AbstractSendEmailWorker;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weblogic.utils.StringUtils;

/**
 * Worker which sends the pay-by-link e-mail for a customer account
 */
public abstract class AbstractSendPayByLinkEmailWorker extends AbstractSendEmailWorker {
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private LocaleManager _localeManager;
    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private FormattableFactory _formattables;

    @Override
    public boolean isApplicable() {
        // Both the account model and the pay-by-link tender check must hold; the tender lookup is
        // evaluated only when the model is non-null because of the short-circuit `&&`.
        ICustomerAccountMaintModel model = getCustomerAccountModel();
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        return model != null && PayByLinkUtils.isPayByLinkWithoutCustomerPresent(trans);
    }

    /**
     * Returns the maintenance MODEL for the account being worked upon
     * @return model for the account
     */
    protected abstract ICustomerAccountMaintModel getCustomerAccountModel();

    @Override
    protected Collection<String> getMailRecipients() {
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ICreditDebitTenderLineItem payByLinkCNP = PayByLinkUtils.getPayByLinkWithoutCustomerPresent(trans);
        // The single recipient is whatever address was stored on the tender line under
        // `PAY_BY_LINK_EMAIL`, not the customer party's own e-mail.
        String emailAddress = payByLinkCNP.getStringProperty("PAY_BY_LINK_EMAIL");
        return Collections.singletonList(emailAddress);
    }

    @Override
    protected String getTemplateName() {
        return EmailTemplateType.PAY_BY_LINK_ACCOUNT.getName();
    }

    @Override
    protected Map<String, Object> getTemplateParams() {
        Map<String, Object> params = new HashMap<>();

        IRetailTransaction retailTrans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = retailTrans.getCustomerParty();

        ICustomerAccountMaintModel model = getCustomerAccountModel();
        ICustomerItemAccount account = (ICustomerItemAccount)model.getAccount();
        // The account total is formatted with the basic money formatter in receipt context, so the
        // e-mail shows the same money format as a receipt.
        String formattedTotal = _formatterFactory.getBasicMoneyFormatter().format(account.getAccountTotal(),
            OutputContextType.RECEIPT);
        ICreditDebitTenderLineItem payByLinkCNP = PayByLinkUtils.getPayByLinkWithoutCustomerPresent(retailTrans);
        String paymentUrl = payByLinkCNP.getStringProperty("PAY_BY_LINK_URL");
        // The expiry is stored as text and must be an ISO-8601 instant when present, or
        // `Instant.parse` throws a `DateTimeParseException`.
        String expiresAtProp = payByLinkCNP.getStringProperty("PAY_BY_LINK_EXPIRES_AT");
        // When the property is empty or missing, `expiresAtDate` is left out of the map, so the
        // template has to cope with its absence.
        if (!StringUtils.isEmptyString(expiresAtProp)) {
            Instant expiresAt = Instant.parse(expiresAtProp);
            DateTimeFormatter dateFormat = DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.LONG)
                .withLocale(_localeManager.getLocale(OutputContextType.RECEIPT))
                .withZone(ZoneId.systemDefault());
            params.put("expiresAtDate", dateFormat.format(expiresAt));
        }

        List<AccountItem> items = new ArrayList<>();
        for (ICustomerItemAccountDetail accountDetail : account.getCustItemAccountDetails()) {
            // Only ITEM-type details become e-mail entries; payment and other detail types are
            // skipped.
            if (CustomerItemAccountDetailType.ITEM.matches(accountDetail.getTypeCode())) {
                // This cast assumes every ITEM detail points at a sale/return line item.
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem)accountDetail.getRetailLineItem();
                // The item description passes through a simple formattable in receipt context, so
                // it is rendered the same way it would be on a receipt.
                String desc = _formattables.getSimpleFormattable(saleLine.getItemDescription()).toString(OutputContextType.RECEIPT);
                AccountItem item = new AccountItem(desc, accountDetail.getQuantity());
                items.add(item);
            }
        }

        // The store is looked up by the station's retail location id, meaning the store that runs
        // this worker.
        IRetailLocation thisStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());

        params.put("customer", customer);
        params.put("paymentUrl", paymentUrl);
        params.put("deliveryAddress", account.getDeliveryModifier());
        params.put("accountId", account.getCustAccountId());
        params.put("accountTotal", formattedTotal);
        params.put("accountItems", items);
        params.put("thisStore", thisStore);
        return params;
    }

    // Item entry (description and quantity) exposed to the e-mail template
    public class AccountItem {
        /**
         * Set only through the constructor and exposed through getters, which is how the template
         * reads each entry.
         */
        private String _description;
        private BigDecimal _quantity;

        public AccountItem(String argDescription, BigDecimal argQuantity) {
            _description = argDescription;
            _quantity = argQuantity;
        }

        public String getDescription() {
            return _description;
        }

        public BigDecimal getQuantity() {
            return _quantity;
        }
    }
}
