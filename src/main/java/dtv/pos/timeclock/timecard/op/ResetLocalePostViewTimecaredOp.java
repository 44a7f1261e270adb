/*
 * Sets the view locale back to the logged-in user's preferred locale once the timecard pages are
 * done. Only the VIEW output context is changed, and the op returns the helper's silent error
 * response.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Resets the preferred locale post time card modification page.
 */
public class ResetLocalePostViewTimecaredOp
    extends
    Operation {

    @Inject private LocaleManager _localeManager;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISystemUser user = _stationState.getSystemUser();
        // LocaleUtils.toLocale returns null for a null string and throws IllegalArgumentException
        // for a malformed one, such as a string without the language_COUNTRY form.
        _localeManager
            .setLocale(LocaleUtils.toLocale(user.getPreferredLocale()), OutputContextType.VIEW);
        return HELPER.silentErrorResponse();
    }
}
