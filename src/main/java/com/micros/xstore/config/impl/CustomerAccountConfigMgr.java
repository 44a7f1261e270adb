/*
 * Loads the customer account types from the XML file on the first getResolvedConfigs call and
 * keeps them; getConfigObject searches that kept list by name.
 */
package com.micros.xstore.config.impl;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.cca.CustomerAccountType;
import com.micros.xstore.config.cca.CustomerAccounts;

/**
 * Reads the configurable customer account types (config/CustomerAccountConfig.xml, one
 * CustomerAccount element per type).
 */
public class CustomerAccountConfigMgr implements ISingleElementConfigMgr<CustomerAccounts, CustomerAccountType> {

    private CustomerAccounts _config;

    @Override
    public synchronized CustomerAccounts getResolvedConfigs() {
        if (_config == null) {
            CustomerAccounts config = new CustomerAccounts();
            config.setAccounts(
                XmlConfigReader.read("config/CustomerAccountConfig.xml", "CustomerAccount", CustomerAccountType.class));
            // Set only after the read succeeds, so a failed read leaves it null and the next call
            // retries; a missing file caches an empty list.
            _config = config;
        }
        return _config;
    }

    @Override
    public CustomerAccountType getConfigObject(String argName) {
        for (CustomerAccountType type : getResolvedConfigs().getAccounts()) {
            // Case is ignored; with duplicate names the first in file order wins, and no match
            // returns null.
            if (type.getName().equalsIgnoreCase(argName)) {
                return type;
            }
        }
        return null;
    }
}
