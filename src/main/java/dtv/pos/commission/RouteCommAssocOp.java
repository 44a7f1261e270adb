/*
 * Decides how commissioned associates are chosen. When isPromptingForAssociates is true, it hands
 * off to the list chain or the focus-bar chain, depending on system configuration. Otherwise it
 * maps the configured default commission method to a single employee, either the current user or
 * the house account, and stores that employee as a one-element selection. Subclasses can override
 * the check to force prompting.
 */
package dtv.pos.commission;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Routes to the commissioned associate prompt chains, or applies the default commission method
 * when not prompting. <p/> Chains: COMMISSIONED_ASSOC_LIST, COMMISSIONED_ASSOC_FOCUS_BAR
 */
public class RouteCommAssocOp
        extends Operation {

    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This is an overridable switch; in the base class it reads the prompt flag from system
        // configuration.
        if (isPromptingForAssociates()) {
            if (_sysConfig.getPromptForCommissionedAssociatesWithList()) {
                return HELPER.getCompleteStackChainResponse(
                        OpChainKey.valueOf("COMMISSIONED_ASSOC_LIST"));
            } else {
                return HELPER.getCompleteStackChainResponse(
                        OpChainKey.valueOf("COMMISSIONED_ASSOC_FOCUS_BAR"));
            }
        } else {
            CreditCommissionAsscMethodType type =
                    CreditCommissionAsscMethodType.forName(_sysConfig.getDefaultCommissionMethod());
            // An unrecognized method name gives no type, and no selection is stored.
            if (type != null) {
                IEmployee employee = null;
                if (CreditCommissionAsscMethodType.CURRENT_CASHIER == type) {
                    // Credits the logged-in system user as the commissioned associate.
                    employee = (IEmployee) _stationState.getSystemUser();
                } else if (CreditCommissionAsscMethodType.HOUSE_ACCOUNT == type) {
                    String id = _sysConfig.getHouseAccountEmployeeId();
                    EmployeeId empId = new EmployeeId();
                    empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    empId.setEmployeeId(id);
                    // Looks up the configured house-account employee by organization and id; if
                    // the record is not found, employee stays null.
                    employee = (IEmployee) DataFactory.getObjectByIdNoThrow(empId);
                }
                // Only a resolved employee is stored, so when none is found any earlier selection
                // in scope is left as it was.
                if (employee != null) {
                    List<IEmployee> list = new ArrayList<>();
                    list.add(employee);
                    setScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS, list);
                }
            }
        }

        return HELPER.completeResponse();
    }

    protected boolean isPromptingForAssociates() {
        return _sysConfig.getPromptForCommissionedAssociates();
    }
}
