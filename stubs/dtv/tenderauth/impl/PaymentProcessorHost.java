/* Stand-in for the payment processor host: answers authorization requests on this machine, by rule. */
package dtv.tenderauth.impl;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.IAuthHost;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInfoField;
import dtv.tenderauth.IAuthInputField;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.tenderauth.storedvalue.IStoredValueAuthRequest;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.ttr.IVoucher;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A card request is approved when the card number passes the Luhn check and, for a charge or refund,
 * the amount is not zero and not above the referral limit (system property dtv.payment.referralLimit,
 * 1000 by default). Above that limit and up to the approval limit (dtv.payment.approvalLimit, 2500 by
 * default) the host asks for a call to the card issuer (the code they give is typed in); above the
 * approval limit it declines. A gift card (a request about a voucher line) is approved when the card
 * is known and its balance as saved covers the amount; the answer reports the balance left on the
 * tender line (REPORTED_BALANCE). A void or reversal needs only a known card.
 * A pay-by-link request (method PAY_BY_LINK) gets its payment link from {@link PaymentLinkService}.
 * Any other request is declined with the reason.
 */
public class PaymentProcessorHost implements IAuthHost {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000);
    private static final FormattableFactory FF = FormattableFactory.getInstance();
    private static final String PAY_BY_LINK = "PAY_BY_LINK";
    private static final String REPORTED_BALANCE = "REPORTED_BALANCE";

    @Override
    public IAuthResponse send(IAuthRequest argRequest) {
        String account = accountOf(argRequest);
        boolean charge = !argRequest.getRequestType().isVoid();
        BigDecimal amount = (argRequest.getAmount() == null) ? null : argRequest.getAmount().abs();
        if (charge && (amount == null || amount.signum() == 0)) {
            return new AuthResponse(argRequest, false, null, "Invalid amount");
        }
        if (PAY_BY_LINK.equals(argRequest.getAuthMethodCode())) {
            return charge ? PaymentLinkService.getInstance().createLink(argRequest, amount) : approved(argRequest, account);
        }
        if (argRequest.getLineItem() instanceof IVoucherLineItem) {
            IVoucher card = ((IVoucherLineItem) argRequest.getLineItem()).getVoucher();
            if (card == null) {
                return new AuthResponse(argRequest, false, null, "Unknown card");
            }
            if (argRequest.getRequestType() != AuthRequestType.TENDER) {
                return approved(argRequest, account);
            }
            // the host's balance is the card as saved (the card in the sale already counts the amount due as spent)
            IVoucher saved = DataFactory.getObjectByIdNoThrow(card.getObjectId());
            BigDecimal balance = (saved == null) ? card.getUnspentBalanceAmount() : saved.getUnspentBalanceAmount();
            if (balance == null || balance.compareTo(amount) < 0) {
                return new AuthResponse(argRequest, false, null, "Insufficient balance");
            }
            // the host only reports the balance that the amount leaves; the sale takes the amount off the card itself
            AuthResponse response = approved(argRequest, account);
            response.setLineProperty(REPORTED_BALANCE, balance.subtract(amount).toPlainString());
            return response;
        }
        if (!isLuhnValid(account)) {
            return new AuthResponse(argRequest, false, null, "Invalid card number");
        }
        if (charge) {
            if (amount.compareTo(limit("dtv.payment.approvalLimit", "2500")) > 0) {
                return new AuthResponse(argRequest, false, null, "Amount over limit");
            }
            if (amount.compareTo(limit("dtv.payment.referralLimit", "1000")) > 0) {
                return referral(argRequest, account, amount);
            }
        }
        return approved(argRequest, account);
    }

    private static BigDecimal limit(String argProperty, String argDefault) {
        return new BigDecimal(System.getProperty(argProperty, argDefault));
    }

    private static AuthResponse approved(IAuthRequest argRequest, String argAccount) {
        return new AuthResponse(argRequest, true, code(argAccount), "Approved");
    }

    /* Asks for a call to the card issuer, quoting a reference for the call; the issuer's code is typed in. */
    private static IAuthResponse referral(IAuthRequest argRequest, String argAccount, BigDecimal argAmount) {
        IFormattable message = FF.getTranslatable("_authReferralMessage",
            FF.getSimpleFormattable(argAmount, FormatterType.MONEY));
        IAuthInfoField reference = new AuthInfoField("referenceNumber", FF.getTranslatable("_authReferralReference"),
            FF.getLiteral(code(argAccount)));
        IAuthInputField code = new AuthInputField(IAuthInfo.AUTHORIZATION_CODE_FIELD,
            FF.getTranslatable("_authReferralCode"), null, null);
        return new AuthResponse(argRequest, "Call for authorization",
            new AuthInfo(message, new IAuthInfoField[] {reference}, new IAuthInputField[] {code}));
    }

    private static String code(String argAccount) {
        return String.format("%06d", Math.abs((argAccount + SEQUENCE.incrementAndGet()).hashCode()) % 1000000);
    }

    /**
     * Tells whether a card number passes the Luhn check (12 to 19 digits).
     * @param argNumber the number
     * @return true if it does
     */
    static boolean isLuhnValid(String argNumber) {
        if (argNumber == null || !argNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = argNumber.length() - 1; i >= 0; i--) {
            int digit = argNumber.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private static String accountOf(IAuthRequest argRequest) {
        if (argRequest instanceof IStoredValueAuthRequest) {
            EncString id = ((IStoredValueAuthRequest) argRequest).getAccountId();
            if (id != null) {
                return EncString.getSensitiveData(id);
            }
        }
        return argRequest.getAccountNumber();
    }
}
