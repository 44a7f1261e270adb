/*
 * Builds and caches one sale item type and one transaction type for each customer account type,
 * keyed by the account type object. initialize reads the resolved account configurations from the
 * injected config manager and creates both types for each configured account name. The getters
 * then return the cached entry, or create and cache one on first request. A lookup hits only when
 * the key is equal to one stored by initialize or by an earlier getter call, so it depends on how
 * ICustomerAccountType defines equality. The injected manager must be set before initialize runs.
 */
package dtv.pos.register.cca;

import com.micros.xstore.config.cca.CustomerAccountType;
import com.micros.xstore.config.cca.CustomerAccounts;
import com.micros.xstore.config.impl.CustomerAccountConfigMgr;

import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.cca.type.ConfigurableSaleItemType;
import dtv.pos.register.cca.type.ConfigurableTransactionType;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ConfigurableCustomerAccountInitializer {

    @Inject
    private CustomerAccountConfigMgr _configMgr;

    /**
     * Each put replaces any earlier value for an equal key, so calling a create method twice for
     * the same type discards the first instance.
     */
    private final Map<ICustomerAccountType, SaleItemType> _itemTypes;
    private final Map<ICustomerAccountType, TransactionType<IPosTransaction>> _transTypes;

    public ConfigurableCustomerAccountInitializer() {
        _itemTypes = new HashMap<>();
        _transTypes = new HashMap<>();
    }

    /**
     * Always builds a new ConfigurableSaleItemType named after the account type and caches it,
     * overwriting any entry already cached for that type.
     */
    protected SaleItemType createSaleItemType(ICustomerAccountType type) {
        SaleItemType itemType = new ConfigurableSaleItemType(type.getName(), false);
        _itemTypes.put(type, itemType);
        return itemType;
    }

    protected ConfigurableTransactionType<IPosTransaction> createTransactionType(ICustomerAccountType type) {
        ConfigurableTransactionType<IPosTransaction> transType = new ConfigurableTransactionType<>(type.getName(), IPosTransaction.class);
        _transTypes.put(type, transType);
        return transType;
    }

    protected SaleItemType getSaleItemType(ICustomerAccountType type) {
        SaleItemType itemType = null;
        // A null type returns null and is never cached, even though HashMap would accept a null
        // key.
        if (type != null) {
            if (_itemTypes.containsKey(type)) {
                itemType = _itemTypes.get(type);
            } else {
                itemType = createSaleItemType(type);
            }
        }
        return itemType;
    }

    protected TransactionType<IPosTransaction> getTransactionType(ICustomerAccountType type) {
        TransactionType<IPosTransaction> transType = null;
        if (type != null) {
            if (_transTypes.containsKey(type)) {
                transType = _transTypes.get(type);
            } else {
                transType = createTransactionType(type);
            }
        }
        return transType;
    }

    protected void initialize() {
        CustomerAccounts accounts = _configMgr.getResolvedConfigs();
        for (CustomerAccountType config : accounts.getAccounts()) {
            // A new account type object is built for each configuration, and it becomes the key of
            // both cache entries created below.
            ICustomerAccountType type = new ConfigurableCustomerAccountType(config.getName());

            createSaleItemType(type);
            createTransactionType(type);
        }
    }

    /**
     * True only if the type has been cached, either by initialize or by an earlier getter call,
     * not whether it appears in the configuration.
     */
    protected boolean isSaleItemType(ICustomerAccountType accountType) {
        return _itemTypes.containsKey(accountType);
    }

    protected boolean isTransactionType(ICustomerAccountType accountType) {
        return _transTypes.containsKey(accountType);
    }

}
