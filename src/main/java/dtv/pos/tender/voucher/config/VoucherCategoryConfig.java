/*
 * Holds one voucher category read from configuration: setConfigObject stores the trimmed name and
 * description key, and getDescription builds a translatable from that key on each call.
 */
package dtv.pos.tender.voucher.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

/**
 * A voucher category (e.g. GIFT_CARD) and its translated name.
 */
public class VoucherCategoryConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String _name;
    private String _descriptionKey;

    /** @return the category */
    public String getName() {
        return _name;
    }

    /** @return the translated name of the category */
    public IFormattable getDescription() {
        // If no description key was configured, _descriptionKey is still null when passed here.
        return FormattableFactory.getInstance().getTranslatable(_descriptionKey);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Keys match ignoring case, and a repeated key overwrites the earlier value.
        if ("name".equalsIgnoreCase(argKey)) {
            _name = argValue.toString().trim();
        }
        else if ("description".equalsIgnoreCase(argKey)) {
            _descriptionKey = argValue.toString().trim();
        }
        else {
            // Any other key stores nothing and goes to warnUnsupported.
            warnUnsupported(argKey, argValue);
        }
    }
}
