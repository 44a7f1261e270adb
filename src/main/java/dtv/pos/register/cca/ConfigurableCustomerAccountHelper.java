package dtv.pos.register.cca;

import com.micros.xstore.config.cca.CustomerAccountType;
import com.micros.xstore.config.impl.CustomerAccountConfigMgr;

import dtv.hardware.types.InputType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper class associated with the Configurable Customer Account Package
 *
 */
public class ConfigurableCustomerAccountHelper {
    /**
     * Public key name for callers. This class never reads it.
     */
    public static final String CUSTOMER_ACCOUNT_TYPE = "CUSTOMER_ACCOUNT_TYPE";

    /**
     * The suffixes and prefixes below are joined around the account type name. For type "LAYAWAY",
     * they give "LAYAWAY_DEPOSIT", "INPUT_CCA_LAYAWAY_ID" and "OVERRIDE_LAYAWAY_DEPOSIT_AMOUNT".
     */
    private static final String DEPOSIT = "_DEPOSIT";
    private static final String PAYMENT = "_PAYMENT";
    private static final String ACCOUNT_CREDIT = "_ACCOUNT_CREDIT";
    private static final String INPUT_TYPE_PREFIX = "INPUT_CCA_";
    private static final String INPUT_TYPE_SUFFIX = "_ID";
    private static final String OVERRIDE_DEPOSIT_PRIVILEGE_PREFIX = "OVERRIDE_";
    private static final String OVERRIDE_DEPOSIT_PRIVILEGE_SUFFIX = "_DEPOSIT_AMOUNT";

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private ITaxHelper _taxHelper;
    @Inject private TaxStrategyFactory _taxStrategyFactory;
    @Inject private CustomerAccountConfigMgr _configMgr;
    @Inject private ConfigurableCustomerAccountInitializer _ccaInitializer;
    @Inject private FormattableFactory _ff;

    /**
     * Return the account states configured for account searches of this CCA, in sorted order
     *
     * @param argAccountType Customer Account Type
     * @return Array of the customer account state types configured for account searches.
     */
    public CustomerAccountStateType[] getAccountSearchStateTypes(ICustomerAccountType argAccountType) {
        List<CustomerAccountStateType> statesList = new ArrayList<CustomerAccountStateType>();
        // The configured value is a comma-separated list of state names.
        String[] states =
                StringUtils.split(_configMgr.getConfigObject(argAccountType.getName()).getAccountSearchStateTypes(), ',');

        // A null or empty setting yields an empty array. Unrecognised names are skipped.
        if ((states != null) && (states.length > 0)) {
            for (String state : states) {
                CustomerAccountStateType type = CustomerAccountStateType.forName(state);
                if (type != null) {
                    statesList.add(type);
                }
            }
        }
        CustomerAccountStateType[] types = statesList.toArray(new CustomerAccountStateType[statesList.size()]);
        // The result follows the state type's natural ordering, not the configured order.
        Arrays.sort(types);

        return types;
    }

    /**
     * Used by list view selection rules to return a list of addable items in the specified Configurable Customer Account
     * Type account list
     *
     * @param argAccountType The Customer Account Type to return the items list for
     * @return a list of ICustomerItemAccountDetail object
     */
    public List<ICustomerItemAccountDetail> getAddableItemList(ICustomerAccountType argAccountType) {
        // Null when the type is not configurable or has no current account. Otherwise this is a
        // new list holding every detail, unfiltered.
        ICustomerItemAccount account = getCurrentAccount(argAccountType);
        if (account != null) {
            List<ICustomerItemAccountDetail> saleItems = new ArrayList<ICustomerItemAccountDetail>();
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                saleItems.add(detail);
            }
            return saleItems;
        } else {
            return null;
        }
    }

    /**
     * Return the current account
     *
     * @param argAccountType Customer Account Type
     * @return Customer Item Account reference
     */
    public ICustomerItemAccount getCurrentAccount(ICustomerAccountType argAccountType) {
        // Only types listed by ConfigurableCustomerAccountType.getTypes() are looked up. Any other
        // type gets null without asking the account helper.
        ICustomerItemAccount account = ConfigurableCustomerAccountType.getTypes().contains(argAccountType)
                ? (ICustomerItemAccount) _accountHelper.getCurrentAccount(argAccountType)
                : null;

        return account;
    }

    /**
     * Get the input type that indicates that the input in progress should be directed to CCA flows for the Configurable
     * Customer Account Type
     *
     * @param argAccountType CCA customer account type
     * @return InputType that must match for customer scanned input to be handled by the CCA flows
     */
    public InputType getCurrentInputType(ICustomerAccountType argAccountType) {
        // The input type is in the form of INPUT_CCA_<argAccountType>_ID
        String name = INPUT_TYPE_PREFIX + argAccountType.getName() + INPUT_TYPE_SUFFIX;

        return InputType.createForName(name);
    }

    /**
     * Get the privilege to allow the override of the deposit account maximum amount. The maximum amount is being
     * configured on a per CCA basis.
     *
     * @param argAccountType CCA identifier
     * @return Name of the privilege to allow the override of the deposit amount check
     */
    public String getCurrentOverrideDepositPrivilege(ICustomerAccountType argAccountType) {
        // Example: type "LAYAWAY" gives "OVERRIDE_LAYAWAY_DEPOSIT_AMOUNT".
        return OVERRIDE_DEPOSIT_PRIVILEGE_PREFIX + argAccountType.getName() + OVERRIDE_DEPOSIT_PRIVILEGE_SUFFIX;
    }

    /**
     * Return CustomerAccountType settings configured for this account type name
     *
     * @param argAccountType Account Type
     * @return configuration object for the account type
     */
    public CustomerAccountType getCustomerAccountConfig(ICustomerAccountType argAccountType) {
        return _configMgr.getConfigObject(argAccountType.getName());
    }

    /**
     * Return the formattable rendering of the scan text configured for this account type name
     *
     * @param argType Account Type
     * @return formattable item scan text
     */
    public IFormattable getCustomerAccountItemScanText(ICustomerAccountType argType) {
        return _ff.getSimpleFormattable(_configMgr.getConfigObject(argType.getName()).getItemScanText());
    }

    /**
     * Return the formattable rendering of the text configured for this account type name
     *
     * @param argType Account Type
     * @return formattable account text
     */
    public IFormattable getCustomerAccountText(ICustomerAccountType argType) {
        return _ff.getSimpleFormattable(_configMgr.getConfigObject(argType.getName()).getText());
    }

    /**
     * Return the state configured for the customer account item detail pickup
     *
     * @param argType Account Type
     * @return detail state type that marks an item as ready for pickup.
     */
    public CustomerItemAccountDetailStateType getItemAccountPickupStatus(ICustomerAccountType argType) {
        return CustomerItemAccountDetailStateType.forName(
            _configMgr.getConfigObject(argType.getName()).getItemAccountPickupStatus());
    }

    /**
     * Return the NonPhysicalItemType named &lt;account type&gt;_ACCOUNT_CREDIT for this customer account type
     *
     * @param argType Customer Account Type
     * @return NonPhysicalItemType that identifies the transaction as applying payment to an account.
     */
    public NonPhysicalItemType getNonPhysicalItemTypeForAccountCredit(ICustomerAccountType argType) {
        // Example: type "LAYAWAY" gives "LAYAWAY_ACCOUNT_CREDIT".
        return NonPhysicalItemType.forName(argType.getName() + ACCOUNT_CREDIT, true);
    }

    /**
     * Return the NonPhysicalItemType named &lt;account type&gt;_DEPOSIT for this customer account type
     *
     * @param argType Customer Account Type
     * @return NonPhysicalItemType that identifies the transaction as applying payment to an account.
     */
    public NonPhysicalItemType getNonPysicalItemTypeForDeposit(ICustomerAccountType argType) {
        return NonPhysicalItemType.forName(argType.getName() + DEPOSIT, true);
    }

    /**
     * Return the NonPhysicalItemType named &lt;account type&gt;_PAYMENT for this customer account type
     *
     * @param argType Customer Account Type
     * @return NonPhysicalItemType that identifies the transaction as applying payment to an account.
     */
    public NonPhysicalItemType getNonPysicalItemTypeForPayment(ICustomerAccountType argType) {
        return NonPhysicalItemType.forName(argType.getName() + PAYMENT, true);
    }

    /**
     * Return the item details of the current account that are in the configured pickup state
     *
     * @param argAccountType Account Type being used
     * @return List of ICustomerItemAccountDetail that are subject to pickup operation
     */
    public List<ICustomerItemAccountDetail> getPickableItemsList(ICustomerAccountType argAccountType) {
        // When there is no current account, the result is an empty list rather than null.
        ICustomerItemAccount account = getCurrentAccount(argAccountType);
        List<ICustomerItemAccountDetail> output = new ArrayList<ICustomerItemAccountDetail>();
        if (account != null) {
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                CustomerItemAccountDetailStateType state =
                    CustomerItemAccountDetailStateType.forName(detail.getStateCode());
                CustomerItemAccountDetailType type = CustomerItemAccountDetailType.forName(detail.getTypeCode());
                // A detail is pickable only if its state equals the configured pickup state and
                // its type is ITEM.
                if (getItemAccountPickupStatus(argAccountType).equals(state)
                    && CustomerItemAccountDetailType.ITEM.equals(type)) {
                    output.add(detail);
                }
            }
        }
        return output;
    }

    /**
     * Return the SaleItemType for the type of item configured for this CCA
     *
     * @param argType Account Type
     * @return SaleItemType configured against this CCA
     */
    public SaleItemType getSaleItemType(ICustomerAccountType argType) {
        return _ccaInitializer.getSaleItemType(argType);
    }

    /**
     * Return suggested pickup amount (pickable items, taxes, etc...).
     *
     * @param argAccount Current Customer Account
     * @param argIsPartialPickupAllowed Whether partial pickup is allowed
     * @param pickupItemList Item list that is eligible for Pick Up
     * @return the suggested amount for the pickup.
     */
    public BigDecimal getSuggestedCustomerAccountPickupAmount(ICustomerItemAccount argAccount,
            List<ICustomerItemAccountDetail> pickupItemList,
            boolean argIsPartialPickupAllowed) {
        // Without partial pickup, the suggestion is the account's full active payments, and the
        // item list is ignored.
        if (!argIsPartialPickupAllowed) {
            return argAccount.getActiveAccountPayments();
        }

        BigDecimal pickupAmount = BigDecimal.ZERO;

        for (ICustomerItemAccountDetail pickedItem : pickupItemList) {
            // A null extended amount counts as zero.
            pickupAmount = pickupAmount.add(NumberUtils.nonNull(pickedItem.getExtendedAmount()));
        }

        Map<String, TaxInfo> taxSummary = _taxHelper.getTaxSummary(pickupItemList, false);
        for (String taxGroupRuleId : taxSummary.keySet()) {
            // Keys are split on "::", and parts 1 to 3 are used, so each key needs at least four
            // parts and part 3 must be an integer. Example: "x::A::B::3" looks up ("A", "B", 3).
            String[] id = taxGroupRuleId.split("::");
            TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(id[1], id[2], Integer.valueOf(id[3]));
            // Only taxes whose strategy is not price-inclusive are added. Inclusive tax is already
            // inside the extended amounts summed above.
            if (!_taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode()).isPriceTaxInclusive()) {
                TaxInfo taxInfo = taxSummary.get(taxGroupRuleId);
                // Each tax is rounded per summary entry before it is added. A null rounded tax
                // adds zero.
                BigDecimal tax = NumberUtils.nonNull(
                    _taxHelper.roundTaxAmount(taxInfo.getAuthority(), taxInfo.getTaxAmount()));
                pickupAmount = pickupAmount.add(tax);
            }
        }

        // The account helper makes the final adjustment of the suggested amount.
        return _accountHelper.getSuggestedPaymentAmount(argAccount, pickupAmount);
    }

    /**
     * Return the transaction type used by the CCA with specified name
     *
     * @param argType Account Type
     * @return TransactionType registered against this CCA
     */
    public TransactionType<IPosTransaction> getTransactionType(ICustomerAccountType argType) {
        return _ccaInitializer.getTransactionType(argType);
    }

    /**
     * Check if the deposit amount is over the max allowed by the deposits already in the transaction and the current
     * account
     *
     * @param argAccountType Customer Account Type Code
     * @param argDeposit BigDecimal of the new additional deposit amount
     * @param argTrans IRetailTransaction holding any current enqueued items
     * @return true if the total deposit amount is over the current allowed max amount for this transaction
     */
    public boolean isDepositOverMax(ICustomerAccountType argAccountType, BigDecimal argDeposit, IRetailTransaction argTrans) {
        // This requires a current account for a configurable type; otherwise account is null and
        // the next line throws.
        ICustomerItemAccount account = getCurrentAccount(argAccountType);
        // The allowance starts at the account balance, or zero when none is set.
        BigDecimal max = account.getAccountBalance() == null ? BigDecimal.ZERO : account.getAccountBalance();

        NonPhysicalItemType depositType = getNonPysicalItemTypeForDeposit(argAccountType);
        ISaleReturnLineItem deposit = _accountHelper.getAccountFeeOrPaymentLine(account, depositType, argTrans);
        // A non-voided deposit line already in the transaction raises the allowance by its account
        // detail's extended amount. Example: balance 100 plus an existing deposit of 20 gives a
        // max of 120.
        if (deposit != null && !deposit.getVoid()) {
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(deposit, account);
            max = max.add(detail.getExtendedAmount());
        }

        // The check is strictly greater: with a max of 120, a deposit of 120 passes and 120.01 is
        // over.
        return NumberUtils.isGreaterThan(argDeposit, max);

    }

    /**
     * Check if the item modifies a new detail item
     *
     * @param argLineItem ISaleReturnLineItem to check
     * @return true if a detail item that modifies a new detail item
     */
    public boolean isDetailItemNew(ISaleReturnLineItem argLineItem) {
        boolean result = false;
        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(argLineItem);

        // No corresponding detail, or a detail that is not a detail item, gives false.
        if (detail != null && _accountHelper.isDetailItem(detail)) {
            CustomerItemAccountDetailStateType state = CustomerItemAccountDetailStateType.forName(detail.getStateCode());
            // An unrecognised state code counts as not new.
            result = state != null && state.isNew();
        }

        return result;
    }

}
