package dtv.pos.register.cca.type;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Type-safe enumeration of credit account types.
 */
public class ConfigurableCustomerAccountType extends CustomerAccountType {
    /**
     * Registry of every constructed type, keyed by name; a later type with the same name replaces
     * the earlier entry.
     */
    private static final Map<String, ICustomerAccountType> _values = new HashMap<>();

    /**
     * @return all the defined credit account names
     */
    public static Collection<String> getNames() {
        // Returns the map's live key view, so it also reflects types registered later.
        return _values.keySet();
    }

    /**
     * @return all the defined credit account types
     */
    public static Collection<ICustomerAccountType> getTypes() {
        return _values.values();
    }

    /**
     * Constructs a new account type
     * 
     * @param argName the account type name
     */
    public ConfigurableCustomerAccountType(String argName) {
        // The name doubles as the id sequence type, so each configured type gets its own id
        // factory.
        super(argName,
            null,
            CorrectionModifierReasonCode.CUSTOMER_ACCOUNT_CANCEL,
            CorrectionModifierReasonCode.CUSTOMER_ACCOUNT_PICKUP,
            new ConfigurableIdFactory(argName));
        // Constructing a type is enough to make it visible through getNames and getTypes.
        _values.put(argName, this);
    }

    @Override
    public ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return new ModelKey<>(getCode());
    }

    @Override
    public boolean isConfigurableType() {
        return true;
    }

    @Override
    protected String getConfigKey() {
        return "CUSTOMER_ACCOUNT";
    }

    /**
     * Id factory for {@linkplain ConfigurableCustomerAccountType}s.
     */
    public static class ConfigurableIdFactory extends CustomerAccountType.IdFactory {

        /**
         * @param argIdSequenceType the sequence type
         */
        public ConfigurableIdFactory(String argIdSequenceType) {
            super(argIdSequenceType);
        }
    }
}
