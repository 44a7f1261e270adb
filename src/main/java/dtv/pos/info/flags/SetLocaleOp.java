/*
 * Applies a customer-chosen locale to the VIEW context from the first source available: the
 * SELECTED_LOCALE value in the transaction scope, the static value that FlagsAction sets, or a
 * 'Locale' parameter on the triggering action. The static field is shared by every instance and
 * lasts until ResetLocaleOp clears it. The operation always completes without prompting.
 */
package dtv.pos.info.flags;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ParameterConfig;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Set Locale to customer-chosen Locale
 */
public class SetLocaleOp extends Operation {
    /**
     * Shared by every instance; FlagsAction sets it and ResetLocaleOp sets it to null.
     */
    private static String locale;
    @Inject private LocaleManager _localeManager;

    public static String getLocale() {
        return locale;
    }
    public static void setLocale(String argLocale) {
        locale = argLocale;
    }
    /**
     * Set Locale
     *
     * @param argEvent
     * @return IOpResponse
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The transaction value wins over the static value, which wins over action parameters; if
        // none is present the locale stays unchanged.
        if (_transactionScope.getValue(ValueKeys.SELECTED_LOCALE) != null) {
            _localeManager.setLocale(LocaleUtils.toLocale((String)_transactionScope.getValue(ValueKeys.SELECTED_LOCALE)), OutputContextType.VIEW);
        } else if (getLocale() != null) {
            _localeManager.setLocale(LocaleUtils.toLocale(getLocale()), OutputContextType.VIEW);
        } else if (argEvent instanceof IXstAction) {
            if (!((IXstAction)argEvent).getParameters().isEmpty()) {
                List<ParameterConfig> actionCommands = ((IXstAction)argEvent).getParameters();
                Locale newLocale = null;
                for (ParameterConfig config : actionCommands) {
                    // The name is matched case-insensitively and only the first match is used; its
                    // value is also stored as SELECTED_LOCALE through setScopedValue.
                    if ("Locale".equalsIgnoreCase(config.getName())) {
                        setScopedValue(ValueKeys.SELECTED_LOCALE, config.getValue().toString());
                        newLocale = LocaleUtils.toLocale(config.getValue().toString());
                        _localeManager.setLocale(newLocale, OutputContextType.VIEW);
                        break;
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }
}
