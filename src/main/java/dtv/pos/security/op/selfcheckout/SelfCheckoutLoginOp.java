/*
 * Signs the station into self checkout under the configured self-checkout employee, with no user
 * entering credentials. It reads any locale chosen earlier in the scope, sets that employee as the
 * system user, marks the login successful and logs the security action, then switches the view
 * locale if one was chosen.
 */
package dtv.pos.security.op.selfcheckout;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Logs in to self checkout without having a user log in.  Exists solely to support self checkout.
 */
public class SelfCheckoutLoginOp extends Operation { //NOPMD

    @Inject
    private LocaleManager _localeManager;
    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    public SelfCheckoutLoginOp() {
        super();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // May be null when no locale was chosen; then the view locale is left unchanged.
        String selectedLocale = (String) getScopedValue(ValueKeys.SELECTED_LOCALE);

        // The employee ID comes from system configuration, so every self-checkout login runs as
        // the same employee.
        IEmployee scoUser = _employeeHelper.getEmployee(_sysConfig.getSelfCheckoutEmployeeId());
        _stationState.setSystemUser(scoUser);
        _securityMgr.setLoginSuccessful(true);
        _securityMgr.logSecurityAction(true);

        if (selectedLocale != null) {
            // LocaleUtils.toLocale parses a string such as "en_US" into a Locale. Only the VIEW
            // output context is switched.
            _localeManager.setLocale(LocaleUtils.toLocale(selectedLocale), OutputContextType.VIEW);
        }

        return HELPER.completeResponse();
    }
}
