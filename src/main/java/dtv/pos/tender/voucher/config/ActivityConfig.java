package dtv.pos.tender.voucher.config;

import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * What one activity (issue, reload, redeem, cash out, balance inquiry) of a voucher type uses and
 * allows: its tender, its items and their category, its discount code, its amounts, and whether the
 * local balance is checked.
 */
public class ActivityConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private VoucherConfig _parent;
    private VoucherActivityCodeType _type;
    private String _tenderId;
    private final List<String> _itemIds = new ArrayList<>();
    private String _voucherItemCategory;
    private String _discountCode;
    private boolean _promptForAmount;
    private boolean _validateLocalBalance;
    private boolean _requireOverrideIfNotFound;
    private boolean _requireInputEvent;
    private BigDecimal _minimumAmount;
    private BigDecimal _maximumAmount;
    private BigDecimal[] _availableAmounts = new BigDecimal[0];

    /** @return the voucher type the activity belongs to */
    public VoucherConfig getParent() {
        return _parent;
    }

    /** @param argParent the voucher type the activity belongs to */
    void setParent(VoucherConfig argParent) {
        _parent = argParent;
    }

    /** @return the activity */
    public VoucherActivityCodeType getType() {
        return _type;
    }

    /** @return the tender of the activity's voucher lines */
    public String getTenderId() {
        return _tenderId;
    }

    /** @return the category of the activity's items (e.g. GIFT_CARD) */
    public String getVoucherItemCategory() {
        return _voucherItemCategory;
    }

    /** @return the ids of the items sold for the activity */
    List<String> getItemIds() {
        return _itemIds;
    }

    /**
     * @param argItemId an item id
     * @param argIgnoreCase whether case is ignored
     * @return whether the item is one of the activity's items
     */
    public boolean containsItemId(String argItemId, boolean argIgnoreCase) {
        for (String itemId : _itemIds) {
            if (argIgnoreCase ? itemId.equalsIgnoreCase(argItemId) : itemId.equals(argItemId)) {
                return true;
            }
        }
        return false;
    }

    /** @return the discount the activity gives (voucher discounts), null when none */
    public String getDiscountCode() {
        return _discountCode;
    }

    /** @return whether the amount is asked for */
    public boolean getPromptForAmount() {
        return _promptForAmount;
    }

    /** @return whether the voucher's balance is checked against the local voucher record */
    public boolean getValidateLocalBalance() {
        return _validateLocalBalance;
    }

    /** @return whether an unknown voucher needs an override */
    public boolean getRequireOverrideIfNotFound() {
        return _requireOverrideIfNotFound;
    }

    /** @return whether the voucher must be scanned or swiped (not keyed) */
    public boolean getRequireInputEvent() {
        return _requireInputEvent;
    }

    /** @return the smallest amount allowed, null when none */
    public BigDecimal getMinimumAmount() {
        return _minimumAmount;
    }

    /** @return the largest amount allowed, null when none */
    public BigDecimal getMaximumAmount() {
        return _maximumAmount;
    }

    /** @return the only amounts allowed (empty: any amount) */
    public BigDecimal[] getAvailableAmounts() {
        return _availableAmounts.clone();
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        String value = argValue.toString().trim();
        if ("type".equalsIgnoreCase(argKey)) {
            _type = VoucherActivityCodeType.valueOf(value.toUpperCase());
        }
        else if ("tenderId".equalsIgnoreCase(argKey)) {
            _tenderId = value;
        }
        else if ("itemIds".equalsIgnoreCase(argKey)) {
            for (String itemId : value.split(",")) {
                if (!itemId.trim().isEmpty()) {
                    _itemIds.add(itemId.trim());
                }
            }
        }
        else if ("itemCategory".equalsIgnoreCase(argKey)) {
            _voucherItemCategory = value;
        }
        else if ("discountCode".equalsIgnoreCase(argKey)) {
            _discountCode = value;
        }
        else if ("promptForAmount".equalsIgnoreCase(argKey)) {
            _promptForAmount = ConfigUtils.toBoolean(value);
        }
        else if ("validateLocalBalance".equalsIgnoreCase(argKey)) {
            _validateLocalBalance = ConfigUtils.toBoolean(value);
        }
        else if ("requireOverrideIfNotFound".equalsIgnoreCase(argKey)) {
            _requireOverrideIfNotFound = ConfigUtils.toBoolean(value);
        }
        else if ("requireInputEvent".equalsIgnoreCase(argKey)) {
            _requireInputEvent = ConfigUtils.toBoolean(value);
        }
        else if ("minimumAmount".equalsIgnoreCase(argKey)) {
            _minimumAmount = new BigDecimal(value);
        }
        else if ("maximumAmount".equalsIgnoreCase(argKey)) {
            _maximumAmount = new BigDecimal(value);
        }
        else if ("availableAmounts".equalsIgnoreCase(argKey)) {
            List<BigDecimal> amounts = new ArrayList<>();
            for (String amount : value.split(",")) {
                if (!amount.trim().isEmpty()) {
                    amounts.add(new BigDecimal(amount.trim()));
                }
            }
            _availableAmounts = amounts.toArray(new BigDecimal[0]);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
