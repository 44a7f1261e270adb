/*
 * Defines a fixed set of customer account kinds. Each kind is a static constant whose constructor
 * adds it to a name lookup map and to a sorted list. A kind may carry cancel and pickup correction
 * reason codes, a model key, and a factory that creates new account ids; any of these can be null.
 * Lookup by name trims and upper-cases the text first, so " layaway " finds LAYAWAY. Form keys and
 * operation chain keys are built by adding fixed suffixes to the config key. LAYAWAY and
 * SPECIAL_ORDER replace the zero deposit defaults with configured amounts.
 */
package dtv.pos.customer.account.type;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.ICustomerAccountIdFactory;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.pos.iframework.type.ModelKey;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerAccountType extends AbstractCodeEnum<CustomerAccountType> implements ICustomerAccountType {

    private static final Logger _logger = LogManager.getLogger(CustomerAccountType.class);

    /**
     * These two collections must stay declared above the constants. Static fields initialize in
     * source order, and each constant's constructor adds itself to both; if they were declared
     * below the constants they would still be null then, and the constructor would throw
     * NullPointerException.
     */
    private static final Map<String, ICustomerAccountType> _values = new HashMap<String, ICustomerAccountType>();
    private static final List<CustomerAccountType> _sortedInstances = new ArrayList<CustomerAccountType>();

    /**
     * Both the fixed and the percentage layaway deposit values are read from configuration on
     * every call, not cached. New ids come from the "LAYAWAY" sequence.
     */
    public static final CustomerAccountType LAYAWAY = new CustomerAccountType("LAYAWAY", ModelKeys.LAYAWAY,
            CorrectionModifierReasonCode.LAYAWAY_CANCEL, CorrectionModifierReasonCode.LAYAWAY_PICKUP,
            new IdFactory("LAYAWAY")) {

        @Override
        public BigDecimal getMinimumPaymentAmount() {
            return ConfigurationMgr.getLayawayDepositFixedAmount();
        }

        @Override
        public BigDecimal getPaymentPercentage() {
            return ConfigurationMgr.getLayawayDepositPercentage();
        }

    };
    /**
     * The id sequence is "SP_ORDER", which differs from the type name "SPECIAL_ORDER".
     */
    public static final CustomerAccountType SPECIAL_ORDER =
            new CustomerAccountType("SPECIAL_ORDER", ModelKeys.SPECIAL_ORDER,
                    CorrectionModifierReasonCode.SPECIAL_ORDER_CANCEL, CorrectionModifierReasonCode.SPECIAL_ORDER_PICKUP,
                    new IdFactory("SP_ORDER")) {

                @Override
                public BigDecimal getMinimumPaymentAmount() {
                    return ConfigurationMgr.getSpecOrderDepositFixedAmount();
                }

                @Override
                public BigDecimal getPaymentPercentage() {
                    return ConfigurationMgr.getSpecOrderDepositPercentage();
                }

            };
    public static final CustomerAccountType WORK_ORDER = new CustomerAccountType("WORK_ORDER", ModelKeys.WORK_ORDER,
            CorrectionModifierReasonCode.WORK_ORDER_CANCEL, CorrectionModifierReasonCode.WORK_ORDER_PICKUP,
            new IdFactory("WORK_ORDER"));

    /**
     * SEND_SALE has no cancel or pickup reason code, so both getters return null for it.
     */
    public static final CustomerAccountType SEND_SALE =
            new CustomerAccountType("SEND_SALE", ModelKeys.SEND_SALE, null, null, new IdFactory("SEND_SALE"));

    /**
     * Built with the one-argument constructor, so the model key, reason codes and id factory are
     * all null, and createAccountId returns null.
     */
    public static final CustomerAccountType HOUSE_ACCOUNT = new CustomerAccountType("HOUSE_ACCOUNT");

    public static final CustomerAccountType CREDIT_PAYMENT = new CustomerAccountType("CREDIT_PAYMENT");

    /**
     * ESCROW uses no sequence. The account id is the owner's party id as text; party id 1234 gives
     * "1234".
     */
    public static final CustomerAccountType ESCROW =
        new CustomerAccountType("ESCROW", null, null, null, new ICustomerAccountIdFactory() {

            @Override
            public String createAccountId(final IParty argAccountOwner) {
                return String.valueOf(argAccountOwner.getPartyId());
            }

        });

    /**
     * A null or empty name returns null without logging. An unknown non-empty name logs a warning
     * with a stack trace and also returns null, so callers must check for null.
     */
    public static ICustomerAccountType forName(final String argName) {
        ICustomerAccountType match = null;
        if (!StringUtils.isEmpty(argName)) {
            match = _values.get(normalize(argName));
            if (match == null) {
                _logger.warn("There is no instance of [" + ICustomerAccountType.class.getName() + "] named ["
                        + argName + "].", new Throwable("STACK TRACE"));
            }
        }
        return match;
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller that changes it changes the
     * registry.
     */
    public static Collection<CustomerAccountType> getInstances() {
        return _sortedInstances;
    }

    private static String normalize(final String argString) {
        return argString.trim().toUpperCase();
    }

    private final CorrectionModifierReasonCode _cancelReasonCode;
    private final CorrectionModifierReasonCode _pickupReasonCode;
    private final ICustomerAccountIdFactory _idFactory;
    private final ModelKey<? extends IListEditModel<Object>> _modelKey;

    protected CustomerAccountType(final String argName) {
        this(argName, null, null, null, null);
    }

    protected CustomerAccountType(final String argName,
            final ModelKey<? extends IListEditModel<Object>> argModelKey,
            final CorrectionModifierReasonCode argCancelReasonCode,
            final CorrectionModifierReasonCode argPickupReasonCode, final ICustomerAccountIdFactory argIdFactory) {
        super(CustomerAccountType.class, argName);
        _cancelReasonCode = argCancelReasonCode;
        _pickupReasonCode = argPickupReasonCode;
        _idFactory = argIdFactory;
        _modelKey = argModelKey;

        // If two names become equal after normalization, the later instance replaces the earlier
        // one in the map, but both stay in the sorted list.
        _values.put(normalize(argName), this);

        _sortedInstances.add(this);
        // The list is re-sorted after each add, so it stays in the ordering defined by
        // AbstractCodeEnum while the constants are being built.
        Collections.sort(_sortedInstances);
    }

    @Override
    public String createAccountId(final IParty argAccountOwner) {
        // Types without an id factory return null instead of creating an id.
        return _idFactory == null ? null : _idFactory.createAccountId(argAccountOwner);
    }

    @Override
    public CorrectionModifierReasonCode getCancelReasonCode() {
        return _cancelReasonCode;
    }

    @Override
    public OpChainKey getExitChainKey() {
        // If getConfigKey() gives "WORK_ORDER", the chain key is "WORK_ORDER_FINISH". The list,
        // display and pre-tendering keys are built the same way.
        return OpChainKey.valueOf(getConfigKey() + "_FINISH");
    }

    @Override
    public String getMaintListFormKey() {
        return getConfigKey() + "_LIST";
    }

    @Override
    public String getMessageAreaFormKey() {
        return getConfigKey() + "_DISPLAY";
    }

    /**
     * Zero means no minimum deposit. Only LAYAWAY and SPECIAL_ORDER override this value and
     * getPaymentPercentage.
     */
    @Override
    public BigDecimal getMinimumPaymentAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return _modelKey;
    }

    @Override
    public BigDecimal getPaymentPercentage() {
        return BigDecimal.ZERO;
    }

    @Override
    public CorrectionModifierReasonCode getPickupReasonCode() {
        return _pickupReasonCode;
    }

    @Override
    public OpChainKey getPreTenderingChainKey() {
        return OpChainKey.valueOf(getConfigKey() + "_PRE_TENDERING");
    }

    @Override
    public boolean isConfigurableType() {
        return false;
    }

    /**
     * Overriding this in a subclass changes all four derived keys at once.
     */
    protected String getConfigKey() {
        return getName();
    }

    /**
     * Takes the next value from a named sequence and ignores the account owner.
     */
    protected static class IdFactory implements ICustomerAccountIdFactory {

        private final String _idSequenceType;

        protected IdFactory(final String argIdSequenceType) {
            // A null sequence type falls back to getDefaultIdSequenceType(). That method is called
            // from this constructor, so an override in a subclass runs before the subclass's own
            // fields are set.
            _idSequenceType = argIdSequenceType == null ? getDefaultIdSequenceType() : argIdSequenceType;
        }

        @Override
        public String createAccountId(final IParty argAccountOwner) {
            return SequenceFactory.getNextStringValue(getSequenceType());
        }

        protected String getDefaultIdSequenceType() {
            return "CUSTOMER_ACCOUNT";
        }

        protected String getSequenceType() {
            return _idSequenceType;
        }

    }

}
