package com.micros.xstore.config.cca;

import java.util.ArrayList;
import java.util.List;

/**
 * The configurable customer account types.
 */
public class CustomerAccounts {
    private List<CustomerAccountType> _accounts = new ArrayList<>();

    /** @return the accounts */
    public List<CustomerAccountType> getAccounts() {
        return _accounts;
    }

    /** @param argAccounts the accounts */
    public void setAccounts(List<CustomerAccountType> argAccounts) {
        _accounts = argAccounts;
    }
}
