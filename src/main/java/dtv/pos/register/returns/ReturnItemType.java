package dtv.pos.register.returns;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of returned items, each with the chain that returns it and the one that returns it without a receipt.
 */
public class ReturnItemType extends AbstractCodeEnum<ReturnItemType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, ReturnItemType> values_;
    /** The instances in the order they are declared. */
    private static List<ReturnItemType> ordered_;

    public static final ReturnItemType REGULAR_ITEM = new ReturnItemType("REGULAR_ITEM", "RETURN_ITEM_START", "RETURN_ITEM_START");
    public static final ReturnItemType NON_PHYSICAL_ITEM = new ReturnItemType("NON_PHYSICAL_ITEM", "RETURN_NON_PHYSICAL_VALIDATE", "RETURN_NON_PHYSICAL_VALIDATE");
    public static final ReturnItemType VOUCHER = new ReturnItemType("VOUCHER", "VOUCHER_RETURN_FROM_ITEM", "VOUCHER_RETURN_FROM_ITEM");
    public static final ReturnItemType WARRANTY = new ReturnItemType("WARRANTY", "RETURN_WARRANTY_VERIFIED", "RETURN_WARRANTY_BLIND");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static ReturnItemType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static ReturnItemType[] getInstances() {
        return ordered_.toArray(new ReturnItemType[0]);
    }

    private final OpChainKey _chainKey;
    private final OpChainKey _blindReturnChainKey;

    private ReturnItemType(String argName, String argChain, String argBlindReturnChain) {
        super(ReturnItemType.class, argName);
        _chainKey = OpChainKey.valueOf(argChain);
        _blindReturnChainKey = OpChainKey.valueOf(argBlindReturnChain);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the chain that returns an item of this kind */
    public OpChainKey getChainKey() {
        return _chainKey;
    }

    /** @return the chain that returns an item of this kind without a receipt */
    public OpChainKey getBlindReturnChainKey() {
        return _blindReturnChainKey;
    }
}
