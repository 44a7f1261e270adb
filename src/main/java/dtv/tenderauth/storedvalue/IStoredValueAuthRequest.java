package dtv.tenderauth.storedvalue;

import dtv.tenderauth.IAuthRequest;
import dtv.util.crypto.EncString;

/**
 * A request about a stored value (gift) card.
 */
public interface IStoredValueAuthRequest extends IAuthRequest {
    /** @return the account id */
    EncString getAccountId();

    /** @param argAccountId the account id */
    void setAccountId(EncString argAccountId);

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @param argTransactionSequence the transaction sequence */
    void setTransactionSequence(long argTransactionSequence);

    /** @return the ignore failure */
    boolean getIgnoreFailure();

    /** @param argIgnoreFailure the ignore failure */
    void setIgnoreFailure(boolean argIgnoreFailure);
}
