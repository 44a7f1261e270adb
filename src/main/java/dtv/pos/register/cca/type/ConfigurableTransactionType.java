package dtv.pos.register.cca.type;

import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * The transaction type of a customer account type that is set up by configuration.
 *
 * @param <T> the transaction interface
 */
public class ConfigurableTransactionType<T extends IPosTransaction> extends TransactionType<T> {

    /**
     * @param argName the type's name (the customer account type's name)
     * @param argInterfaceClass the transaction interface
     */
    public ConfigurableTransactionType(String argName, Class<T> argInterfaceClass) {
        super(argName, argInterfaceClass);
    }
}
