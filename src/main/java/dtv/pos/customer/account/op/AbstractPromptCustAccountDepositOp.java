package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

public abstract class AbstractPromptCustAccountDepositOp extends AbstractPromptOp {
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private CommonHelper _commonHelper;

    public String getDefaultPromptKey() {
        return "CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        // Set the default deposit amount
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // MINIMUM_ACCOUNT_DEPOSIT is set in handleInitialState before the prompt is shown. The
        // prompt's default is that amount rounded to currency.
        BigDecimal minDeposit = (BigDecimal) getScopedValue(ValueKeys.MINIMUM_ACCOUNT_DEPOSIT);
        overrides.setDefaultValue(_commonHelper.roundCurrency(minDeposit));

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        // In the error message state, data actions go straight to handleDataAction. A null result
        // falls back to the normal handling.
        if (getOpState() == ERROR_MESSAGE_PROMPT && argEvent instanceof IXstDataAction) {
            //Handle data action directly if the request was when in the error message prompt.
            response = handleDataAction((IXstDataAction) argEvent);
            if (response != null) {
                return response;
            } else {
                return super.handleOpExec(argEvent);
            }
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt's answer becomes the deposit price, and the detail type is marked as a
        // deposit.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.DEPOSIT);
        return HELPER.completeResponse();
    }

    /**
     * Gets the Deposit Fee Type for the Customer Account. <br/>
     * 
     * @return The Deposit fee type for the account.
     */
    protected abstract String getDepositFeeType();

    /**
     * Gets the Deposit Fixed Amount for the Customer Account. <br/>
     * 
     * @return The Deposit fixed amount for the account.
     */
    protected abstract BigDecimal getDepositFixedAmount();

    /**
     * Gets the Deposit Percentage for the Customer Account. <br/>
     * 
     * @return The Deposit percentage for the account.
     */
    protected abstract BigDecimal getDepositPercentage();

    /**
     * Gets minimum Deposit Amount. <br/>
     * 
     * @param argIncludeFees Should fees be included in the minimum deposit amount.
     * @return Minimum Deposit Amount.
     */
    protected BigDecimal getMinimumDepositAmount(boolean argIncludeFees) {
        ICustomerItemAccount account = (ICustomerItemAccount)
                _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

        BigDecimal suggestedPctDeposit = BigDecimal.ZERO;
        BigDecimal suggestedAmtDeposit = BigDecimal.ZERO;

        //Get the deposit settings
        BigDecimal depositAmount = getDepositFixedAmount();

        BigDecimal depositPercentage = getDepositPercentage();

        BigDecimal totalNewItemPrice = _accountHelper.getItemAmountTotal(account, argIncludeFees);

        // The fee type is compared ignoring case and must not be null. TRANSACTION charges the
        // fixed amount once, and only when the item total is positive.
        if (getDepositFeeType().equalsIgnoreCase(CustomerAccountFeeType.TRANSACTION.getName())) {
            if (NumberUtils.isPositive(totalNewItemPrice)) {
                suggestedAmtDeposit = depositAmount;
            }
        } else if (getDepositFeeType().equalsIgnoreCase(CustomerAccountFeeType.ITEM.getName())) {
            BigDecimal totalNewItemCount = _accountHelper.getItemQuantityTotal(account, argIncludeFees);
            if (NumberUtils.isPositive(totalNewItemCount)) {
                // ITEM charges the fixed amount per unit. For example, 3 units at 10.00 give
                // 30.00.
                suggestedAmtDeposit = totalNewItemCount.multiply(depositAmount);
            }
        }

        //determine percentage suggested deposit amount
        if (NumberUtils.isPositive(totalNewItemPrice)) {
            // For example, a 250.00 total at 20 percent gives 50.00. The result is rounded to 2
            // decimals, half up.
            suggestedPctDeposit = totalNewItemPrice.multiply(depositPercentage).divide(NumberUtils.HUNDRED, 2, RoundingMode.HALF_UP);
        }

        // The larger of the percentage deposit and the fixed deposit is used.
        BigDecimal minimumDepositAmt =
                NumberUtils.greatest(new BigDecimal[]{suggestedPctDeposit,
                                     suggestedAmtDeposit});

        // when item or transaction fee or percent setting cause the deposit amount calculated to be
        // greater than total new item prices in the custItemAcct then suggest payment in full
        if (NumberUtils.isLessThan(totalNewItemPrice, minimumDepositAmt)) {
            minimumDepositAmt = totalNewItemPrice;
        }

        return _commonHelper.roundCurrency(minimumDepositAmt);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {

        // YES completes without changing the stored amount.
        if (argEvent.getActionKey() == XstDataActionKey.YES) {
            return HELPER.completeResponse();
        } else if (argEvent.getActionKey() == XstDataActionKey.ACCEPT) {
            BigDecimal deposit = getBigDecimal(argEvent);
            // An accept with no amount stores zero. Returning null lets handleOpExec continue with
            // the default handling.
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, deposit != null ? deposit : BigDecimal.ZERO);
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.DEPOSIT);
            // default behavior
            return null;
        } else {
            // default behavior
            return super.handleDataAction(argEvent);
        }
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Fees are included. When the minimum is not positive, the prompt is skipped and a zero
        // deposit is stored.
        BigDecimal minimumDepositAmt = getMinimumDepositAmount(true);
        if (NumberUtils.isPositive(minimumDepositAmt)) {
            setScopedValue(ValueKeys.MINIMUM_ACCOUNT_DEPOSIT, minimumDepositAmt);
            return super.handleInitialState(argEvent);
        } else {
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, BigDecimal.ZERO);
        }
        return HELPER.completeResponse();
    }

}
