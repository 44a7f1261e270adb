/*
 * Checks the entered advance amount for the selected employee. The amount must be above zero and
 * no more than a limit. The limit is the employee's MAX_ADVANCE_AMOUNT party property, or the
 * store-wide maximum from configuration when that property is absent.
 */
package dtv.pos.till.advance;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateAssocAdvanceAmountRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        BigDecimal amt = NumberUtils.ZERO;
        // This store-wide default is replaced below when the employee's own limit is set.
        BigDecimal advanceLimit = _sysConfig.getMaxAssociateAdvanceAmount();
        try {
            IParty party = ((IEmployee) this.getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getParty();
            amt = (BigDecimal) this.getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
            // With a null party, both checks are skipped and the rule passes.
            if(null != party) {
                if (amt.compareTo(NumberUtils.ZERO) <= 0) {
                    return SimpleValidationResult.getFailed("_advanceMustBeLargerThanZero");
                } else {
                    // THe amount is larger than zero
                    BigDecimal assocAdvanceLimit = party.getDecimalProperty("MAX_ADVANCE_AMOUNT");
                    if(null != assocAdvanceLimit) {
                        advanceLimit = assocAdvanceLimit;
                    }
                    // An amount equal to the limit passes. For example, with a store limit of 500
                    // and an employee limit of 200, an amount of 300 fails and an amount of 200
                    // passes.
                    if(advanceLimit.compareTo(amt) < 0) {
                        return SimpleValidationResult.getFailed("_advanceLargerThanLimit");
                    }
                }
            }
        } catch(Exception ex) {
            // Any exception, such as a missing selected employee or entered amount, fails the rule
            // without a specific message.
            return SimpleValidationResult.getFailed();
        }
        return IValidationResult.SUCCESS;

    }

}
