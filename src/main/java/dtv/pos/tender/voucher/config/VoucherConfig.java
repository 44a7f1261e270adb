package dtv.pos.tender.voucher.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A voucher type (the non-physical item subtype of its items): its category, its description, its
 * rules (partial redemption, days to expiry, generated serial numbers) and its activities.
 */
public class VoucherConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String _name;
    private String _voucherCategory;
    private String _descriptionKey;
    private boolean _partialRedeemAllowed;
    private int _numberOfDaysToExpire;
    private boolean _autoGenerateSerial;
    private final List<ActivityConfig> _activities = new ArrayList<>();

    /** @return the voucher type */
    public String getName() {
        return _name;
    }

    /** @return the category (e.g. GIFT_CARD, STORE_CREDIT) */
    public String getVoucherCategory() {
        return _voucherCategory;
    }

    /** @return the translated name of the voucher type */
    public IFormattable getDescription() {
        return FormattableFactory.getInstance().getTranslatable(_descriptionKey);
    }

    /** @return whether part of the balance may be redeemed */
    public boolean getPartialRedeemAllowed() {
        return _partialRedeemAllowed;
    }

    /** @return the days an issued voucher is valid (0: no expiry) */
    public int getNumberOfDaysToExpire() {
        return _numberOfDaysToExpire;
    }

    /** @return whether serial numbers are generated (a sequence named as the type) */
    public boolean getAutoGenerateSerial() {
        return _autoGenerateSerial;
    }

    /**
     * @param argType an activity
     * @return the activity's configuration, null when the type does not offer it
     */
    public ActivityConfig getActivityConfig(VoucherActivityCodeType argType) {
        for (ActivityConfig activity : _activities) {
            if (activity.getType() == argType) {
                return activity;
            }
        }
        return null;
    }

    /**
     * @param argType an activity
     * @return whether the type offers it
     */
    public boolean hasActivityConfig(VoucherActivityCodeType argType) {
        return getActivityConfig(argType) != null;
    }

    /** @return the activities in configuration order */
    List<ActivityConfig> getActivities() {
        return _activities;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ActivityConfig) {
            ((ActivityConfig) argValue).setParent(this);
            _activities.add((ActivityConfig) argValue);
            return;
        }
        String value = argValue.toString().trim();
        if ("name".equalsIgnoreCase(argKey)) {
            _name = value;
        }
        else if ("category".equalsIgnoreCase(argKey)) {
            _voucherCategory = value;
        }
        else if ("description".equalsIgnoreCase(argKey)) {
            _descriptionKey = value;
        }
        else if ("partialRedeemAllowed".equalsIgnoreCase(argKey)) {
            _partialRedeemAllowed = ConfigUtils.toBoolean(value);
        }
        else if ("daysToExpire".equalsIgnoreCase(argKey)) {
            _numberOfDaysToExpire = ConfigUtils.toInt(value);
        }
        else if ("autoGenerateSerial".equalsIgnoreCase(argKey)) {
            _autoGenerateSerial = ConfigUtils.toBoolean(value);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
