package dtv.pos.register.tax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Taxes of the sale (seed: store 1 at tax location OH_CLARK, tax group 1 at 8.25 % rounded half
 * up, group 0 not taxed): the tax of a line from its group, per-unit rounding of whole quantities,
 * an exempt line, and the transaction totals without a voided line.
 */
class TaxRulesTest extends SaleTestSupport {

    private static ISaleTaxModifier tax(ISaleReturnLineItem argLine) {
        assertEquals(1, argLine.getTaxModifiers().size());
        return argLine.getTaxModifiers().get(0);
    }

    /**
     * The T-shirt (group 1) pays 8.25 % of its price after the deal (13.49 -> 1.11); the chocolate
     * (group 0) pays none; the sale's tax lines sum it up.
     */
    @Test
    void lineTaxFromItsTaxGroup() {
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        ISaleReturnLineItem chocolate = addItem(sale, "3001");

        assertEquals("1", shirt.getTaxGroupId());
        assertAmount("13.49", tax(shirt).getTaxableAmount());
        assertAmount("1.11", tax(shirt).getTaxAmount());
        assertEquals("0", chocolate.getTaxGroupId());
        assertAmount("0", tax(chocolate).getTaxAmount());
        assertAmount("1.11", sale.getTaxAmount());
        assertAmount("1.11", sale.getLineItems(ITaxLineItem.class).stream().map(ITaxLineItem::getTaxAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** A whole quantity is taxed per unit, rounded, times the quantity: 2 x 1.11 = 2.22 (not 2.23 of 26.98). */
    @Test
    void wholeQuantityTaxedPerUnit() {
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        shirt.setQuantity(new BigDecimal("2"));
        assertAmount("2.22", tax(shirt).getTaxAmount());
        assertAmount("2.22", sale.getTaxAmount());
    }

    /** A line made exempt pays no tax; the tax it would have paid is kept as its exempt amount. */
    @Test
    void exemptLine() {
        IRetailTransaction sale = newSale();
        addItem(sale, "1001");
        ISaleReturnLineItem mug = addItem(sale, "2001");
        assertAmount("1.81", sale.getTaxAmount());

        tax(mug).setTaxExemptionId("TEST_EXEMPTION");
        assertAmount("0", tax(mug).getTaxAmount());
        assertAmount("0.70", tax(mug).getExemptTaxAmount());
        assertAmount("1.11", sale.getTaxAmount());
        assertAmount("23.10", sale.getTotal());
    }

    /** Subtotal, tax and total of the sale; a voided line drops out of all three. */
    @Test
    void totalsWithoutVoidedLine() {
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        addItem(sale, "2001");
        assertAmount("21.99", sale.getSubtotal());
        assertAmount("1.81", sale.getTaxAmount());
        assertAmount("23.80", sale.getTotal());

        shirt.setVoid(true);
        assertAmount("8.50", sale.getSubtotal());
        assertAmount("0.70", sale.getTaxAmount());
        assertAmount("9.20", sale.getTotal());
    }

    /**
     * The tax of a return of three mugs changed to 1.00 (SALE_TAX_AMOUNT): 0.33 a line and the
     * cent left over on the last, the refund's tax is -1.00.
     */
    @Test
    void returnTaxAmountChanged() {
        IRetailTransaction sale = newSale();
        for (int i = 0; i < 3; i++) {
            addItem(sale, "2001").setReturn(true);
        }
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.ENTERED_TAX_AMOUNT, new BigDecimal("1.00"));
        ctx.getAutowireCapableBeanFactory().createBean(ChangeTaxAmountOp.class).handleOpExec(null);
        assertAmount("-1.00", sale.getTaxAmount());
    }

    /** A line not (yet) in a sale handed to the transaction tax calculator leaves the next sale taxed. */
    @Test
    void taxAfterLineOutsideSale() {
        ISaleReturnLineItem loose = ItemLocator.getLocator().getSaleLineItem(
                ItemLocator.getLocator().lookupItem("2001"), SaleItemType.SALE, false, "KEYBOARD");
        ctx.getBean(TransactionTaxCalculator.class).handleLineItemEvent(new IRetailTransactionLineItem[] {loose});
        IRetailTransaction sale = newSale();
        addItem(sale, "1001");
        assertAmount("1.11", sale.getTaxAmount());
    }
}
