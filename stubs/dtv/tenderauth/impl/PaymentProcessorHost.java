/* Stand-in for the payment processor host: answers authorization requests on this machine, by rule. */
package dtv.tenderauth.impl;

import dtv.tenderauth.IAuthHost;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.tenderauth.storedvalue.IStoredValueAuthRequest;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Approves a request when the card number passes the Luhn check and, for a charge or refund, the
 * amount is above zero and not above the approval limit (system property dtv.payment.approvalLimit,
 * 2500 by default). A void or reversal needs only a valid card number. Any other request is declined
 * with the reason.
 */
public class PaymentProcessorHost implements IAuthHost {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000);

    @Override
    public IAuthResponse send(IAuthRequest argRequest) {
        String account = accountOf(argRequest);
        if (!isLuhnValid(account)) {
            return new AuthResponse(argRequest, false, null, "Invalid card number");
        }
        if (!argRequest.getRequestType().isVoid()) {
            BigDecimal amount = argRequest.getAmount();
            BigDecimal limit = new BigDecimal(System.getProperty("dtv.payment.approvalLimit", "2500"));
            if (amount == null || amount.signum() <= 0) {
                return new AuthResponse(argRequest, false, null, "Invalid amount");
            }
            if (amount.compareTo(limit) > 0) {
                return new AuthResponse(argRequest, false, null, "Amount over limit");
            }
        }
        String code = String.format("%06d", Math.abs((account + SEQUENCE.incrementAndGet()).hashCode()) % 1000000);
        return new AuthResponse(argRequest, true, code, "Approved");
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
