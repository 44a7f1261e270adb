package dtv.pos.inventory.lookup;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.register.ItemMixingHelper;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Options for add item widget depending on user
 * options.
 *
 */
public class AddItemOptions {
    private static final String PARAM_ADD_ITEM_ALLOWED = "AddItemAllowed";
    private static final String PARAM_ITEM_TYPE = "ItemType";
    private static final String PARAM_ADD_ITEM_CHAIN_KEY = "AddItemChainKey";
    private static final String PARAM_ORDER_ALLOWED = "OrderAllowed";
    private static final String PARAM_RAIN_CHECKS_ALLOWED = "RainChecksAllowed";
    private static final String COMMAND_KEY_ADD_OPTIONS = "CommandKeyAddOptions";
    private static final String PARAM_RESTRICT_SEARCH_FIELDS = "RestrictSearchFields";
    private static final Logger _logger = LogManager.getLogger(AddItemOptions.class);

    /**
     * Builds an {@code AddItemOptions} based on properties set on the specified action.
     *
     * @param argCurrentTrans
     *            the {@code IPosTransaction} against which the item type is checked when
     *            deciding whether items may be added or ordered.
     * @param argAction
     *            the {@code IXstAction} from which the configuration options should be derived.
     * @return an {@code AddItemOptions} instance as configured by the way the specified
     *         {@code IXstAction} has its {@code ParameterConfig}s setup. Will return null if
     *         there is no AddItemOptions defined.
     */
    public static AddItemOptions buildFromAction(IPosTransaction argCurrentTrans, 
            IXstAction argAction) {
        AddItemOptions addOptions = null;

        // With no parameters at all, the result is null rather than an instance with defaults.
        // Callers must handle null.
        if (!argAction.getParameters().isEmpty()) {
            addOptions = new AddItemOptions(argCurrentTrans);
            // Names are matched case-insensitively, and unknown names are ignored. A name repeated
            // in the list takes its last value.
            for (ParameterConfig parameter : argAction.getParameters()) {
                if (PARAM_ADD_ITEM_ALLOWED.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setAddItemAllowed(ConfigUtils.toBoolean(parameter.getValue()));
                } 
                else if (PARAM_ITEM_TYPE.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setItemType(parameter.getValue().toString());
                } 
                else if (PARAM_ADD_ITEM_CHAIN_KEY.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setAddItemChainKey(parameter.getValue().toString());
                } 
                else if (PARAM_ORDER_ALLOWED.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setOrderAllowed(ConfigUtils.toBoolean(parameter.getValue()));
                }
                else if (PARAM_RAIN_CHECKS_ALLOWED.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setRainChecksAllowed(ConfigUtils.toBoolean(parameter.getValue()));
                }
                else if (PARAM_RESTRICT_SEARCH_FIELDS.equalsIgnoreCase(parameter.getName())) {
                    addOptions.setRestrictSearchFields(ConfigUtils.toBoolean(parameter.getValue()));
                }
            }
        }

        return addOptions;
    }

    /**
     * Defaults used when a parameter is absent: adding allowed, SALE type, no chain key, and
     * ordering, rain checks and search restriction all off.
     */
    private boolean _allowAddItem = true;
    private SaleItemType _itemType = SaleItemType.SALE;
    private OpChainKey _addItemChainKey = null;

    private IPosTransaction _transactionToConsider = null;

    private boolean _allowOrder = false;

    private boolean _rainChecksAllowed = false;

    private boolean _restrictSearchFields = false;

    @Inject
    private ItemMixingHelper _itemMixingHelper;

    /**
     * Instantiates a new Add item options.
     */
    public AddItemOptions() {
        this(null);
    }

    /**
     * Creates an instance based on the current transaction.
     * 
     * @param argTransactionToConsider Current transaction
     */
    public AddItemOptions(IPosTransaction argTransactionToConsider) {
        // Injection is forced here because instances are built with new. Without it,
        // _itemMixingHelper stays null and isAddItemAllowed and isOrderAllowed throw.
        InjectionHammer.forceAtInjectProcessing(this);
        _transactionToConsider = argTransactionToConsider;
    }

    /**
     * Returns the op chain used to add an item.
     * 
     * @return the Add Item Chain Key
     */
    public OpChainKey getAddItemChainKey() {
        return _addItemChainKey;
    }

    /**
     * The item type that should be created.
     * 
     * @return the Item Type
     */
    public SaleItemType getItemType() {
        return _itemType;
    }

    /**
     * Retrieves the value denoting if the search fields should be restricted.
     * 
     * @return Value denoting if search fields should be restricted.
     */
    public boolean getRestrictSearchFields() {
        return _restrictSearchFields;
    }

    /**
     * Returns if the add item is allowed.
     * 
     * @return if item is allowed.
     */
    public boolean isAddItemAllowed() {
        // The configured flag alone does not decide the result: the item type must also be allowed
        // in the transaction. With the no-arg constructor, that transaction is null and is passed
        // on as is.
        boolean allowedInTransaction = _itemMixingHelper.isItemAllowedInTransaction(getItemType(), _transactionToConsider);
        return _allowAddItem && allowedInTransaction;
    }

    /**
     * Returns if the order of items is allowed.
     * 
     * @return whether the order of items is allowed.
     */
    public boolean isOrderAllowed() {
        // Ordering follows the same rule as adding: the configured flag and the transaction check
        // must both pass.
        boolean allowedInTransaction = _itemMixingHelper.isItemAllowedInTransaction(getItemType(), _transactionToConsider);
        return _allowOrder && allowedInTransaction;
    }

    /**
     * Returns whether rain checks are allowed
     * 
     * @return whether rain checks are allowed.
     */
    public boolean isRainChecksAllowed() {
        return _rainChecksAllowed;
    }

    /**
     * Whether item is allowed
     * 
     * @param argAllowAddItem true if allowed; otherwise false
     */
    public void setAddItemAllowed(boolean argAllowAddItem) {
        this._allowAddItem = argAllowAddItem;
    }

    /**
     * Used to set the name of the op chain used to add an item.
     * 
     * @param argAddItemChainKey Add item key
     */
    public void setAddItemChainKey(String argAddItemChainKey) {
        _addItemChainKey = OpChainKey.valueOf(argAddItemChainKey);
    }

    /**
     * Create an item of a specific type
     * 
     * @param argItemType Item type
     */
    public void setItemType(String argItemType) {
        // An unrecognized name leaves the current type unchanged. That is SALE by default, or
        // whatever an earlier call set.
        SaleItemType itemType = SaleItemType.forName(argItemType);
        if (null == itemType) {
            _logger.warn("An invalid item type [" + argItemType
                    + "] was specified as an option for adding an item from item lookup. Using SALE type.");
        } else {
            _itemType = itemType;
        }
    }

    /**
     * Whether orders can be entered
     * 
     * @param argOrderAllowed true if allowed; otherwise false.
     */
    public void setOrderAllowed(boolean argOrderAllowed) {
        _allowOrder = argOrderAllowed;
    }

    /**
     * Whether rain checks are allowed
     * 
     * @param argRainChecksAllowed true if allowed; otherwise false.
     */
    public void setRainChecksAllowed(boolean argRainChecksAllowed) {
        this._rainChecksAllowed = argRainChecksAllowed;
    }

    /**
     * Sets the value denoting if the search fields should be restricted.
     * 
     * @param argRestrictSearchFields the flag denoting if search fields are
     *            restricted.
     */
    public void setRestrictSearchFields(boolean argRestrictSearchFields) {
        this._restrictSearchFields = argRestrictSearchFields;
    }

}
