/*
 * Restores the VIEW locale to the signed-in system user's preferred locale and clears the static
 * locale held by SetLocaleOp.
 */
package dtv.pos.info.flags;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Reset Locale to the system user's preferred Locale
 */
public class ResetLocaleOp extends Operation {
    @Inject private LocaleManager _localeManager;

    /**
     * Reset Locale
     *
     * @param argEvent
     * @return IOpResponse
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISystemUser user = _stationState.getSystemUser();
        _localeManager.setLocale(LocaleUtils.toLocale(user.getPreferredLocale()), OutputContextType.VIEW);
        // With this cleared, a later SetLocaleOp falls back to the transaction value or to the
        // action's parameters.
        SetLocaleOp.setLocale(null);
        return HELPER.completeResponse();
    }
}
