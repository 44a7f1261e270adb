/*
 * Checks an entered commissioned-associate ID or, when none was entered, how many associates are
 * already selected. A non-empty ID must match an employee of the configured organization who is
 * not yet in the selected list and is neither terminated as of the provided transaction date nor
 * inactive, and each failure has its own message. A null or empty ID instead tests the selected
 * count against the configured minimum and maximum.
 */
package dtv.pos.commission;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

import java.util.List;

import javax.inject.Inject;

public class ValidateCommAssocIdRule extends AbstractValidationRule {

    @Inject
    private CommAssocsHelper _commAssocsHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {

        String id = (String)getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
        List<IEmployee> assocs = (List<IEmployee>)getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);
        int min = _sysConfig.getMinCommissionedAssociatesAllowed();
        int max = _sysConfig.getMaxCommissionedAssociatesAllowed();
        // Only a null or empty ID reaches the count check; an entered ID that passes the three
        // employee checks succeeds without it.
        if (id != null && !id.isEmpty()) {

            EmployeeId idObject = new EmployeeId();
            idObject.setOrganizationId(ConfigurationMgr.getOrganizationId());
            idObject.setEmployeeId(id);

            // An unknown ID comes back as null here, which is reported as the first failure.
            IEmployee edata = DataFactory.getObjectByIdNoThrow(idObject);
            if (edata == null) {
                IFormattable errorMessage = FF.getTranslatable("_promptmsg963");
                return SimpleValidationResult.getFailed(errorMessage);
            } else if (assocs.contains(edata)) {
                IFormattable errorMessage = FF.getTranslatable("_promptmsg964");
                return SimpleValidationResult.getFailed(errorMessage);
            } else if (edata.isTerminated(_transDateProvider.getDate()) || edata.isInactive()) {
                IFormattable idArg = FF.getLiteral(edata.getEmployeeId());
                return SimpleValidationResult.getFailed("_employeeNoCommissionDueToStatus", new Object[] {idArg});
            }
        } else if (!_commAssocsHelper.isAssocNumSelectedValid(assocs.size(), min, max)) {

            IFormattable minNum = FF.getSimpleFormattable(min, FormatterType.INTEGER);
            IFormattable maxNum = FF.getSimpleFormattable(max, FormatterType.INTEGER);

            // Example: min 1 and max 3 use the range key; equal limits use one key when both are 1
            // and another for any other equal pair.
            String errorMsgKey = min != max ? "_promptmsg959" :
                                 min == 1 ? "_promptmsg959a" :
                                            "_promptmsg959b";

            IFormattable errorMessage = FF.getTranslatable(errorMsgKey, minNum, maxNum);
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }
}
