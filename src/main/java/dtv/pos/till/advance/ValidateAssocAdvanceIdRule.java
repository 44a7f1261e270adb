/*
 * Decides whether the selected employee may receive an advance. The employee needs a party with a
 * non-blank employee id and must not have ASSOCIATE_ADVANCE turned off. There must also be a
 * positive limit, either the store-wide maximum or the MAX_ADVANCE_AMOUNT party property. An
 * operator giving an advance to themselves gets an overridable failure, which the
 * ASSOCIATE_SELF_ADVANCE privilege can lift.
 */
package dtv.pos.till.advance;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ValidateAssocAdvanceIdRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IParty party = ((IEmployee) this.getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getParty();
        if (null != party && !StringUtils.isBlank(party.getEmployeeId())) {
            String requestAssocId = party.getEmployeeId();
            // The default of true means an absent ASSOCIATE_ADVANCE property counts as allowed.
            boolean isAllowed = party.getBooleanProperty("ASSOCIATE_ADVANCE", true);
            BigDecimal maxAmount = party.getDecimalProperty("MAX_ADVANCE_AMOUNT");
            BigDecimal storeAmount = _sysConfig.getMaxAssociateAdvanceAmount();
            if(!isAllowed) {
                return SimpleValidationResult.getFailed("_associateNotPermittedAdvance");
            }
            // One positive limit is enough. For example, a store maximum of 0 with an employee
            // maximum of 150 passes; if neither limit is positive, the employee is refused.
            if (NumberUtils.isPositive(storeAmount) || NumberUtils.isPositive(maxAmount)) {
                ISystemUser sm = _stationState.getSystemUser();
                IParty logonparty = sm.getOperatorParty();
                // Ids are compared ignoring case, so the logged-on operator's own id in a
                // different case still counts as the same person.
                if (StringUtils.equalsIgnoreCase(logonparty.getEmployeeId(), requestAssocId)) {
                    IFormattable errorMessage = FF.getTranslatable("_samePersonAdvanceErr");
                    return ValidationResult.getOverridable(
                            errorMessage,
                            _securityUtil.getPrivilege("ASSOCIATE_SELF_ADVANCE"));
                }
                return IValidationResult.SUCCESS;
            } else {
                return SimpleValidationResult.getFailed("_associateNotPermittedAdvance");
            }
        }
        // Reached when there is no party or its employee id is blank.
        return SimpleValidationResult.getFailedNull();
    }
}
