package dtv.pos.customer.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule for "Save Payment Cards for future" field. The field is visible only when the rule is configured as
 * visible and saving payment cards for future use is enabled in the system configuration.
 */
public class SavePaymentCardsForFutureFieldVisibilityRule extends AbstractFormComponentVisibilityRule {
    /**
     * Fixed at construction, so only the configuration can change at run time.
     */
    private final boolean _visible;

    @Inject private SysConfigAccessor _sysConfig;

    public SavePaymentCardsForFutureFieldVisibilityRule(boolean argVisible) {
        this._visible = argVisible;
    }

    @Override
    public IAccessLevel checkVisibility() throws Exception {
        // When _visible is false, the configuration is not read.
        if (_visible && _sysConfig.isSavePaymentCardsForFutureUseEnabled()) {
            // Granted only when both the rule and the configuration allow the field.
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
