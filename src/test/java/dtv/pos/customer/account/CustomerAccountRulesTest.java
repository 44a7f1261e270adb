package dtv.pos.customer.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.VoidCustomerAccountDiscountWorker;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.SaleTestSupport;
import dtv.pos.register.layaway.validation.ValidateAllowItemLayawayRule;
import dtv.pos.register.layaway.validation.ValidateLayawayMinimumDepositRule;
import dtv.pos.register.layaway.validation.ValidateLayawayPaymentAmountRule;
import dtv.pos.register.layaway.validation.ValidateMaxLayawayItemsRule;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules of a layaway on the customer's account as the layaway chains hold it: items
 * that may not be laid away and more than MaxNumberLayawayItems (99) units are refused; a deposit
 * below the minimum is refused unless a manager overrides it; a payment may not exceed the balance.
 */
class CustomerAccountRulesTest extends SaleTestSupport {

    private static DefaultScope scope;
    private static IRetailTransaction sale;
    private static ICustomerItemAccount account;

    /** A new layaway of customer 201, current in the account manager, with one T-shirt on it. */
    @BeforeEach
    void layaway() {
        scope = ctx.getBean(DefaultScope.class);
        sale = newSale();
        PartyId id = new PartyId();
        id.setOrganizationId(1L);
        id.setPartyId(201L);
        IParty customer = DataFactory.getObjectById(id);
        CustomerAccountHelper helper = ctx.getBean(CustomerAccountHelper.class);
        TransDateProvider date = ctx.getBean(TransDateProvider.class);
        account = helper.createAccount(date, CustomerAccountType.LAYAWAY, "L" + System.nanoTime(), customer,
                ICustomerItemAccount.class, 1L);
        ctx.getBean(AccountManager.class).addAccount(CustomerAccountType.LAYAWAY, account);
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        helper.addAccountItemActivity(helper.addAccountItem(date, account, CustomerItemAccountDetailType.ITEM, shirt), shirt);
        scope.setValue(ValueKeys.CURRENT_ACCOUNT_TYPE, CustomerAccountType.LAYAWAY);
    }

    private static IValidationResult addToLayaway(String argItemId) {
        scope.setValue(ValueKeys.CURRENT_ITEM, ItemLocator.getLocator().lookupItem(argItemId));
        IValidationResult allowed = chainRule("ADD_NEW_LAYAWAY_ITEM", ValidateAllowItemLayawayRule.class).validate();
        return allowed.isValid() ? chainRule("ADD_NEW_LAYAWAY_ITEM", ValidateMaxLayawayItemsRule.class).validate() : allowed;
    }

    /** The mug may be added; the cleaning service (no layaway) may not; nor anything at 99 units. */
    @Test
    void itemsRefusedOnLayaway() {
        assertTrue(addToLayaway("2001").isValid());
        IValidationResult service = addToLayaway("WO_CLEAN");
        assertFalse(service.isValid());
        assertTrue(service.getMessage().toString(OutputContextType.VIEW).contains("WO_CLEAN"));

        ((ISaleReturnLineItem) account.getCustItemAccountDetails().get(0).getRetailLineItem())
                .setQuantity(new BigDecimal("99"));
        assertFalse(addToLayaway("2001").isValid(), "99 units on the layaway already");
    }

    /** A deposit equal to the minimum passes; one cent less is refused, overridable by a manager. */
    @Test
    void depositBelowMinimum() {
        scope.setValue(ValueKeys.MINIMUM_ACCOUNT_DEPOSIT, new BigDecimal("5.80"));
        scope.setValue(ValueKeys.ENTERED_ITEM_PRICE, new BigDecimal("5.80"));
        assertTrue(chainRule("LAYAWAY_PRE_TENDERING", ValidateLayawayMinimumDepositRule.class).validate().isValid());
        scope.setValue(ValueKeys.ENTERED_ITEM_PRICE, new BigDecimal("5.79"));
        IValidationResult low = chainRule("LAYAWAY_PRE_TENDERING", ValidateLayawayMinimumDepositRule.class).validate();
        assertFalse(low.isValid());
        assertEquals("OVERRIDE_LAYAWAY_DEPOSIT_AMOUNT", low.getPrivilege());
    }

    /** With 20.00 left to pay, a payment of 20.00 passes and 20.01 is refused (no overpayment). */
    @Test
    void paymentOverBalance() {
        account.setActiveAccountTotal(new BigDecimal("20.00"));
        account.setAccountBalance(new BigDecimal("20.00"));
        scope.setValue(ValueKeys.ENTERED_ITEM_PRICE, new BigDecimal("20.00"));
        assertTrue(chainRule("LAYAWAY_PAYMENT", ValidateLayawayPaymentAmountRule.class).validate().isValid());
        scope.setValue(ValueKeys.ENTERED_ITEM_PRICE, new BigDecimal("20.01"));
        assertFalse(chainRule("LAYAWAY_PAYMENT", ValidateLayawayPaymentAmountRule.class).validate().isValid());
    }

    /**
     * A discount line of an earlier transaction voided on the layaway goes into this sale once, voided, whether
     * the layaway has two open lines or none.
     */
    @Test
    void earlierDiscountVoidedOnce() {
        CustomerAccountHelper helper = ctx.getBean(CustomerAccountHelper.class);
        ISaleReturnLineItem mug = addItem(sale, "2001");
        helper.addAccountItem(ctx.getBean(TransDateProvider.class), account, CustomerItemAccountDetailType.ITEM, mug);
        assertEquals(2, helper.getOpenAccountDetails(account, false).size());
        scope.setValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, DataFactory.createObject(IDiscountLineItem.class));
        new VoidCustomerAccountDiscountWorker().performWork();
        List<IDiscountLineItem> copies = sale.getLineItems(IDiscountLineItem.class);
        assertEquals(1, copies.size());
        assertTrue(copies.get(0).getVoid());

        sale = newSale();
        account.getCustItemAccountDetails().forEach(d -> d.setStateCode(CustomerItemAccountDetailStateType.CLOSE.name()));
        new VoidCustomerAccountDiscountWorker().performWork();
        copies = sale.getLineItems(IDiscountLineItem.class);
        assertEquals(1, copies.size(), "no open lines");
        assertTrue(copies.get(0).getVoid());
    }
}
