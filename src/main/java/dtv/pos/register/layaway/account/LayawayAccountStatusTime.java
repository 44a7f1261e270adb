package dtv.pos.register.layaway.account;

import dtv.pos.customer.account.type.CustomerAccountStateType;

/**
 * The state a layaway account is in by its payment schedule, with the hours until it turns
 * delinquent (when overdue) or since it did (when delinquent).
 */
public class LayawayAccountStatusTime {

    private final CustomerAccountStateType _status;
    private final long _hours;

    /**
     * @param argStatus the state
     * @param argHours the hours until (overdue) or since (delinquent) delinquency; 0 when open
     */
    public LayawayAccountStatusTime(CustomerAccountStateType argStatus, long argHours) {
        _status = argStatus;
        _hours = argHours;
    }

    /** @return the state */
    public CustomerAccountStateType getStatus() {
        return _status;
    }

    /** @return the hours until (overdue) or since (delinquent) delinquency */
    public long getHours() {
        return _hours;
    }
}
