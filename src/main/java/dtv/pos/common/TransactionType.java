package dtv.pos.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.inv.IInventorySummaryCountTransaction;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IMovementPendingTransaction;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IGiftRegistryTransaction;
import dtv.xst.dao.trn.INoSaleTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.dao.trn.IRainCheckTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.tsn.IExchangeRateTransaction;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITillControlTransaction;

/**
 * A kind of transaction: its type code (the name) and the data model interface its transactions
 * have.
 *
 * @param <T> the transaction interface
 */
public class TransactionType<T extends IPosTransaction> implements ITransactionType<T> {
    private static final Map<String, TransactionType<?>> VALUES = new LinkedHashMap<>();

    /** A sale, return or exchange. */
    public static final TransactionType<IRetailTransaction> RETAIL_SALE = make("RETAIL_SALE", IRetailTransaction.class);
    /** Money moved in or out of tills and the safe. */
    public static final TransactionType<ITenderControlTransaction> TENDER_CONTROL = make("TENDER_CONTROL", ITenderControlTransaction.class);
    /** The exchange of one tender for another. */
    public static final TransactionType<ITenderControlTransaction> TENDER_EXCHANGE = make("TENDER_EXCHANGE", ITenderControlTransaction.class);
    /** The voiding of a completed transaction. */
    public static final TransactionType<IPostVoidTransaction> POST_VOID = make("POST_VOID", IPostVoidTransaction.class);
    /** A clock in or out. */
    public static final TransactionType<ITimeclockTransaction> TIMECLOCK = make("TIMECLOCK", ITimeclockTransaction.class);
    /** An inventory movement. */
    public static final TransactionType<IInventoryTransaction> INVENTORY_CONTROL = make("INVENTORY_CONTROL", IInventoryTransaction.class);
    /** A summary inventory count. */
    public static final TransactionType<IInventorySummaryCountTransaction> INVENTORY_SUMMARY_COUNT = make("INVENTORY_SUMMARY_COUNT", IInventorySummaryCountTransaction.class);
    /** A pending inventory movement. */
    public static final TransactionType<IMovementPendingTransaction> MOVEMENT_PENDING = make("MOVEMENT_PENDING", IMovementPendingTransaction.class);
    /** The exchange of an item's serial number. */
    public static final TransactionType<IRetailTransaction> SERIAL_EXCHANGE = make("SERIAL_EXCHANGE", IRetailTransaction.class);
    /** A customer engagement (fitting room, appointment). */
    public static final TransactionType<IEngagementTransaction> ENGAGEMENT_ACTIVITY = make("ENGAGEMENT_ACTIVITY", IEngagementTransaction.class);
    /** A customer account escrow movement. */
    public static final TransactionType<IEscrowTransaction> ESCROW = make("ESCROW", IEscrowTransaction.class);
    /** A till assignment or close. */
    public static final TransactionType<ITillControlTransaction> TILL_CONTROL = make("TILL_CONTROL", ITillControlTransaction.class);
    /** A session (till) control. */
    public static final TransactionType<ISessionControlTransaction> SESSION_CONTROL = make("SESSION_CONTROL", ISessionControlTransaction.class);
    /** A change of exchange rates. */
    public static final TransactionType<IExchangeRateTransaction> EXCHANGE_RATE = make("EXCHANGE_RATE", IExchangeRateTransaction.class);
    /** An order. */
    public static final TransactionType<IPosTransaction> ORDER = make("ORDER", IPosTransaction.class);
    /** An opening of the drawer without sale. */
    public static final TransactionType<INoSaleTransaction> NO_SALE = make("NO_SALE", INoSaleTransaction.class);
    /** A rain check. */
    public static final TransactionType<IRainCheckTransaction> RAIN_CHECK = make("RAIN_CHECK", IRainCheckTransaction.class);
    /** A receipt reprint. */
    public static final TransactionType<IReprintReceiptTransaction> REPRINT_RECEIPT = make("REPRINT_RECEIPT", IReprintReceiptTransaction.class);
    /** A gift registry change. */
    public static final TransactionType<IGiftRegistryTransaction> GIFT_REGISTRY = make("GIFT_REGISTRY", IGiftRegistryTransaction.class);
    /** Entering training mode. */
    public static final TransactionType<IPosTransaction> TRAINING_MODE_ENTRY = make("TRAINING_MODE_ENTRY", IPosTransaction.class);
    /** Leaving training mode. */
    public static final TransactionType<IPosTransaction> TRAINING_MODE_EXIT = make("TRAINING_MODE_EXIT", IPosTransaction.class);
    /** Opening the store. */
    public static final TransactionType<IPosTransaction> SYSTEM_OPEN = make("SYSTEM_OPEN", IPosTransaction.class);
    /** Closing the store. */
    public static final TransactionType<IPosTransaction> SYSTEM_CLOSE = make("SYSTEM_CLOSE", IPosTransaction.class);
    /** Opening a register. */
    public static final TransactionType<IPosTransaction> WORKSTATION_OPEN = make("WORKSTATION_OPEN", IPosTransaction.class);
    /** Closing a register. */
    public static final TransactionType<IPosTransaction> WORKSTATION_CLOSE = make("WORKSTATION_CLOSE", IPosTransaction.class);
    /** Opening a cash drawer. */
    public static final TransactionType<IPosTransaction> CASHDRAWER_OPEN = make("CASHDRAWER_OPEN", IPosTransaction.class);
    /** Closing a cash drawer. */
    public static final TransactionType<IPosTransaction> CASHDRAWER_CLOSE = make("CASHDRAWER_CLOSE", IPosTransaction.class);

    private static <X extends IPosTransaction> TransactionType<X> make(String argName, Class<X> argClass) {
        return new TransactionType<>(argName, argClass);
    }

    /**
     * Returns the type of a type code (ignoring case), null for null or an unknown code.
     *
     * @param argName the type code
     * @param <X> the transaction interface the caller expects
     * @return the type
     */
    @SuppressWarnings("unchecked")
    public static <X extends IPosTransaction> TransactionType<X> forName(String argName) {
        if (argName == null) {
            return null;
        }
        synchronized (VALUES) {
            return (TransactionType<X>) VALUES.get(argName.trim().toUpperCase());
        }
    }

    /**
     * Returns all types.
     *
     * @return the types
     */
    public static TransactionType<?>[] getInstances() {
        synchronized (VALUES) {
            List<TransactionType<?>> list = new ArrayList<>(VALUES.values());
            return list.toArray(new TransactionType<?>[0]);
        }
    }

    private final String name_;
    private final Class<T> interfaceClass_;

    /**
     * Creates a type and registers it under its name.
     *
     * @param argName the type code
     * @param argInterfaceClass the transaction interface
     */
    protected TransactionType(String argName, Class<T> argInterfaceClass) {
        name_ = argName.trim().toUpperCase();
        interfaceClass_ = argInterfaceClass;
        synchronized (VALUES) {
            VALUES.put(name_, this);
        }
    }

    /**
     * Returns the type code.
     *
     * @return the name
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * Returns the data model interface of transactions of this type.
     *
     * @return the interface
     */
    @Override
    public Class<T> getInterfaceClass() {
        return interfaceClass_;
    }

    /**
     * Returns the translated description (key {@code _transactionType<NAME>}).
     *
     * @return the description
     */
    public String getDescription() {
        return FormattableFactory.getInstance().getTranslatable("_transactionType" + name_).toString(OutputContextType.VIEW);
    }

    /**
     * Tells whether a type code names this type (ignoring case).
     *
     * @param argName the code
     * @return true when it does
     */
    public boolean matches(String argName) {
        return argName != null && name_.equalsIgnoreCase(argName.trim());
    }

    /**
     * Tells whether a transaction is of this type.
     *
     * @param argTransaction the transaction, may be null
     * @return true when its type code names this type
     */
    public boolean matches(IPosTransaction argTransaction) {
        return argTransaction != null && matches(argTransaction.getTransactionTypeCode());
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
