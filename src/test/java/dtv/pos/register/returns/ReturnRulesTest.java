package dtv.pos.register.returns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.SaleTestSupport;
import dtv.pos.register.returns.customerhistory.ReturnableTransSearchResult;
import dtv.pos.register.returns.verification.PromptReturnCreditCardTransListOp;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The checks of the return chain (RETURN_ITEM_VALIDATE, RETURN_ITEM_FINISH): an item marked not
 * returnable is refused (a manager may override), another passes; the price keyed for a return
 * must lie within the settings MinimumReturnItemPrice (0) and MaximumReturnItemPrice (9999.99),
 * the bounds themselves allowed.
 */
class ReturnRulesTest extends SaleTestSupport {

    private static IValidationResult returnOf(String argItemId) {
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.CURRENT_ITEM, ItemLocator.getLocator().lookupItem(argItemId));
        return chainRule("RETURN_ITEM_VALIDATE", ValidateAllowItemReturnRule.class).validate();
    }

    private static IValidationResult returnPrice(String argPrice) {
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.ENTERED_ITEM_PRICE, new BigDecimal(argPrice));
        return chainRule("RETURN_ITEM_FINISH", ValidateReturnPriceRule.class).validate();
    }

    /**
     * The cleaning service (WO_CLEAN, not returnable) is refused, a manager may override it; the
     * T-shirt (1001) may be returned.
     */
    @Test
    void notReturnableItemRefused() {
        assertTrue(returnOf("1001").isValid());
        IValidationResult refused = returnOf("WO_CLEAN");
        assertFalse(refused.isValid());
        assertEquals("RETURN_NOT_RETURNABLE_ITEM", refused.getPrivilege());
    }

    /** 0.00 and 9999.99 are accepted; -0.01 and 10000.00 are refused. */
    @Test
    void returnPriceWithinSettings() {
        assertTrue(returnPrice("0.00").isValid());
        assertTrue(returnPrice("9999.99").isValid());
        assertFalse(returnPrice("-0.01").isValid());
        IValidationResult tooHigh = returnPrice("10000.00");
        assertFalse(tooHigh.isValid());
        assertTrue(tooHigh.getMessage().toString(OutputContextType.VIEW).contains("9,999.99"),
                tooHigh.getMessage().toString(OutputContextType.VIEW));
    }

    /**
     * A transaction chosen from the card's list that cannot be read (transaction 999 of register 9)
     * is not taken: the op fails quietly and the return manager is left as it was.
     */
    @Test
    void cardListTransactionNotFound() {
        ReturnableTransSearchResult row = new ReturnableTransSearchResult();
        row.setOrganizationId(1);
        row.setRetailLocationId(1);
        row.setBusinessDate(new Date());
        row.setWorkstationId(9);
        row.setTransactionSequence(999);
        XstDataAction choice = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
        choice.setData(row);
        PromptReturnCreditCardTransListOp op =
                ctx.getAutowireCapableBeanFactory().createBean(PromptReturnCreditCardTransListOp.class);
        assertEquals(OpStatus.ERROR, op.handlePromptResponse(choice).getOpStatus());
        assertNull(ctx.getBean(ReturnManager.class).getReturnWithReceipt());
    }
}
