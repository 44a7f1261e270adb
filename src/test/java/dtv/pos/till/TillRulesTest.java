package dtv.pos.till;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.SaleTestSupport;
import dtv.pos.till.advance.ValidateAssocAdvanceAmountRule;
import dtv.pos.till.fundxfer.ValidateFundXferAmountRule;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The amounts of the till jobs: a paid out must lie within the limits of its reason code
 * (seed SUPPLIES: 0 to 100.00); an associate advance must be above zero and within the setting
 * MaxAssociateAdvanceAmount (500.00), or within the employee's own limit (party property
 * MAX_ADVANCE_AMOUNT) where one is kept.
 */
class TillRulesTest extends SaleTestSupport {

    private static IValidationResult paidOut(String argAmount) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.SELECTED_REASON_CODE, CodeLocator.getReasonCodes(1L, "PAID_OUT").stream()
                .filter(c -> "SUPPLIES".equals(c.getReasonCode())).findFirst().get());
        scope.setValue(ValueKeys.ENTERED_TILL_AMOUNT, (argAmount == null) ? null : new BigDecimal(argAmount));
        return chainRule("PAID_OUT", ValidateFundXferAmountRule.class).validate();
    }

    private static IValidationResult advance(IEmployee argEmployee, String argAmount) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.SELECTED_EMPLOYEE, argEmployee);
        scope.setValue(ValueKeys.ENTERED_TILL_AMOUNT, (argAmount == null) ? null : new BigDecimal(argAmount));
        return chainRule("ASSOCIATE_ADVANCE", ValidateAssocAdvanceAmountRule.class).validate();
    }

    private static String text(IValidationResult argResult) {
        return argResult.getMessage().toString(OutputContextType.VIEW);
    }

    /** 100.00 may be paid out for supplies; 100.01, a negative amount or none is refused. */
    @Test
    void paidOutWithinReasonCodeLimits() {
        assertTrue(paidOut("100.00").isValid());
        IValidationResult over = paidOut("100.01");
        assertFalse(over.isValid());
        assertEquals(TranslationHelper.translate(Locale.US, "_validatemessage13"), text(over));
        IValidationResult under = paidOut("-0.01");
        assertFalse(under.isValid());
        assertEquals(TranslationHelper.translate(Locale.US, "_validatemessage14"), text(under));
        assertFalse(paidOut(null).isValid());
    }

    /**
     * The cashier (102) may get 500.00 but not 500.01, 0 nor no amount; with her own limit of 50.00, 50.01 is
     * refused.
     */
    @Test
    void advanceWithinLimit() {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(1L);
        id.setEmployeeId("102");
        IEmployee cashier = DataFactory.getObjectById(id);
        assertTrue(advance(cashier, "500.00").isValid());
        assertEquals(TranslationHelper.translate(Locale.US, "_advanceLargerThanLimit"),
                text(advance(cashier, "500.01")));
        assertEquals(TranslationHelper.translate(Locale.US, "_advanceMustBeLargerThanZero"),
                text(advance(cashier, "0.00")));
        assertFalse(advance(cashier, null).isValid());

        cashier.getParty().setDecimalProperty("MAX_ADVANCE_AMOUNT", new BigDecimal("50.00"));
        assertTrue(advance(cashier, "50.00").isValid());
        assertFalse(advance(cashier, "50.01").isValid());
    }
}
