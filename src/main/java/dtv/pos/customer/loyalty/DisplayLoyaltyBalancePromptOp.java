package dtv.pos.customer.loyalty;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays the loyalty balance for the loyalty card, the current loyalty balance will be displayed.
 * <p>
 * The details of the card's accounts will be added to the transactions' printable scope and shown
 * on the receipt when printed.
 */
public class DisplayLoyaltyBalancePromptOp extends AbstractPromptOp {

    /**
     * Translation key for the text of each account's detail line, filled with the account type and
     * balance.
     */
    private static final String ACCOUNT_DETAIL_TEXT_KEY = "_loyaltyCardAccountInfo";

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {

        // A current loyalty card must be scoped. These conditions must stay identical to
        // getPromptArgs: the WITH_EXP_DATE prompt takes three arguments and the other takes two.
        ICustomerLoyaltyCard loyaltyCard = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);

        if (loyaltyCard.getExpirationDate() != null && ConfigurationMgr.isShowCardExpirationDate()) {
            return "DISPLAY_LOYALTY_BALANCE_WITH_EXP_DATE";
        }

        return "DISPLAY_LOYALTY_BALANCE_WITHOUT_EXP_DATE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The card is set as the only receipt source so its account details print on the receipt.
        ICustomerLoyaltyCard loyaltyCard = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);

        List<IReceiptSource> rcptSrclist = new ArrayList<IReceiptSource>();
        ((List) rcptSrclist).add(loyaltyCard);

        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);
        return HELPER.completeResponse();
    }

    /**
     * Builds one detail line from the account info text, filled with the account type and its
     * formatted balance.
     */
    protected IFormattable createAccountFormattable(String argAccountType,
            BigDecimal argAccountBalance,
            FormatterType argBalanceFormatterType) {

        // Create account detail formattable that contains account type and balance to be printed/displayed.
        IFormattable textKey = _formattables.getTranslatable(ACCOUNT_DETAIL_TEXT_KEY);
        IFormattable accountType = _formattables.getTranslatable(argAccountType);
        IFormattable accountBalance = _formattables.getSimpleFormattable(argAccountBalance, argBalanceFormatterType);
        IFormattable detail = _formattables.getParameterizedFormattable(textKey,
                new IFormattable[] { accountType, accountBalance });

        return detail;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        // Set only under the same conditions as getDefaultPromptKey, so the argument count matches
        // the chosen prompt.
        boolean isShowExpDate = false;
        ICustomerLoyaltyCard loyaltyCard = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);

        // Track primary loyalty and award accounts on the card that we will list account details for.
        // These accounts may be temporarily null if card isn't fully loaded.
        BigDecimal loyaltyBalance =
                loyaltyCard.getPrimaryLoyaltyAccount() == null ? null : loyaltyCard.getPrimaryLoyaltyAccount()
                        .getAccountBalance();

        BigDecimal awardBalance =
                loyaltyCard.getPrimaryAwardAccount() == null ? null : loyaltyCard.getPrimaryAwardAccount()
                        .getAccountBalance();

        // Create card id detail formattable that we will use in prompt for displaying card number and expiration (depending on configuration)
        IFormattable formattedCardNumber = _formattables.getLiteral(loyaltyCard.getCardNumber());
        IFormattable formattedCardExpDate = null;
        if (loyaltyCard.getExpirationDate() != null && ConfigurationMgr.isShowCardExpirationDate()) {
            isShowExpDate = true;
            formattedCardExpDate = _formattables.getSimpleFormattable(loyaltyCard.getExpirationDate(), FormatterType.DATE_SHORT);
        }

        // Set formatted account detail into a single list passed as a prompt argument
        List<IFormattable> accountDetails = new ArrayList<IFormattable>();
        // A missing account is left out. If both are missing, the details argument is an empty
        // appended formattable.
        if (loyaltyBalance != null) {
            // Loyalty points are formatted as a decimal and the award balance as money.
            accountDetails.add(createAccountFormattable("_loyaltyAccountTypeCode", loyaltyBalance, FormatterType.DECIMAL));
        }
        if (awardBalance != null) {
            accountDetails.add(createAccountFormattable("_awardAccountTypeCode", awardBalance, FormatterType.MONEY));
        }

        // Joins the account details with newlines, one line per account.
        IFormattable formattedAccountDetails =
                _formattables.getAppendingFormattable("\n", accountDetails.toArray(new IFormattable[0])); // 0 sized array used for converting from a list to array

        if (isShowExpDate) {
            return new IFormattable[] { formattedCardNumber, formattedCardExpDate, formattedAccountDetails };
        } else {
            return new IFormattable[] { formattedCardNumber, formattedAccountDetails };
        }

    }
}
