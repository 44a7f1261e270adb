package dtv.pos.tender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.SaleTestSupport;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.change.TransactionHasChangeDueCondition;
import dtv.pos.tender.modifytender.PromptTenderToChangeOp;
import dtv.pos.tender.validation.BeyondOverTenderLimitRule;
import dtv.pos.tender.validation.OverTenderRefundAmountRule;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.tenderauth.impl.AuthProcess;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tender rules of the sale: change rounded to the tender's smallest denomination, whether change is
 * due in the chosen change tender (exchange rate and rounding), the over-tender limit of the
 * user's group (500.00 for cash, none for cards), and what the authorization code
 * makes of a decline and of a host that cannot be reached. The seed tenders (USD, CAD at 1.35 to the
 * dollar, CAD without pennies).
 */
class TenderRulesTest extends SaleTestSupport {

    private static TenderHelper tenders;

    @BeforeAll
    static void tenderHelper() {
        tenders = ctx.getBean(TenderHelper.class);
    }

    private static Tender tender(String argId) {
        return tenders.getTender(argId, 1L, "test");
    }

    /** An amount is rounded to the tender's smallest coin: nickels in CAD, cents in USD. */
    @Test
    void roundingToSmallestDenomination() {
        assertEquals(new BigDecimal("1.00"), tenders.getRoundingAmountByTender(tender("CAD_CURRENCY"), new BigDecimal("1.02"), 1L));
        assertEquals(new BigDecimal("1.05"), tenders.getRoundingAmountByTender(tender("CAD_CURRENCY"), new BigDecimal("1.03"), 1L));
        assertEquals(new BigDecimal("1.03"), tenders.getRoundingAmountByTender(tender("USD_CURRENCY"), new BigDecimal("1.027"), 1L));
    }

    /**
     * Change is due when the customer paid more than the total; a change that the change tender
     * rounds to nothing (1 cent at 1.35 CAD to the dollar) is none; paying exactly gives none.
     */
    @Test
    void changeDueInTheChosenTender() {
        IRetailTransaction trans = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
        trans.setTotal(new BigDecimal("10.00"));
        trans.setRoundedAmount(BigDecimal.ZERO);
        TransactionHasChangeDueCondition condition =
                ctx.getAutowireCapableBeanFactory().createBean(TransactionHasChangeDueCondition.class);
        DefaultScope scope = ctx.getBean(DefaultScope.class);

        trans.setAmountTendered(new BigDecimal("20.00"));
        scope.setValue(ValueKeys.SELECTED_CHANGE_TENDER, tender("USD_CURRENCY"));
        assertTrue(condition.shouldRun(), "10.00 change in USD");
        assertEquals(0, new BigDecimal("-10.00").compareTo(trans.getAmountDue()));

        trans.setAmountTendered(new BigDecimal("10.01"));
        assertTrue(condition.shouldRun(), "1 cent of change in USD");
        scope.setValue(ValueKeys.SELECTED_CHANGE_TENDER, tender("CAD_CURRENCY"));
        assertFalse(condition.shouldRun(), "1 cent is 0.0135 CAD, rounded to no nickel");

        trans.setAmountTendered(new BigDecimal("10.00"));
        scope.setValue(ValueKeys.SELECTED_CHANGE_TENDER, tender("USD_CURRENCY"));
        assertFalse(condition.shouldRun(), "paid exactly");
    }

    private static IValidationResult overTender(String argTenderId, String argBalanceDue, String argEntered) {
        ITenderLineItem line = DataFactory.createObject(ITenderLineItem.class);
        line.setTenderId(argTenderId);
        line.setTenderStatusCode("TENDER");
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.CURRENT_TENDER_LINE, line);
        scope.setValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.SALE);
        scope.setValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA,
                new TenderAmountData(new BigDecimal(argEntered), BigDecimal.ZERO, new BigDecimal(argBalanceDue)));
        return ctx.getAutowireCapableBeanFactory().createBean(BeyondOverTenderLimitRule.class).validate();
    }

    /**
     * Cash may exceed the balance by the group's limit (500.00) and not more; the balance rounded up
     * to the tender's coin does not count as over-tender (CAD 9.98 -> 10.00); a card may not exceed
     * the balance at all.
     */
    @Test
    void overTenderLimit() {
        assertTrue(overTender("USD_CURRENCY", "9.98", "509.98").isValid());
        assertFalse(overTender("USD_CURRENCY", "9.98", "510.00").isValid());
        assertTrue(overTender("CAD_CURRENCY", "9.98", "510.00").isValid());
        IValidationResult card = overTender("VISA", "9.98", "10.00");
        assertFalse(card.isValid());
        assertEquals(TranslationHelper.translate(Locale.US, "_overTenderHigherThanAllowed2"),
                card.getMessage().toString(OutputContextType.VIEW));
        assertTrue(overTender("VISA", "9.98", "9.98").isValid());
    }

    /** A store credit refund accepted with no amount entered is refused (not a crash, not a line of no amount). */
    @Test
    void refundWithoutAmount() {
        ITenderLineItem line = DataFactory.createObject(ITenderLineItem.class);
        line.setTenderId("ISSUE_STORE_CREDIT");
        line.setTenderStatusCode("REFUND");
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.CURRENT_TENDER_LINE, line);
        scope.setValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA,
                new TenderAmountData(null, BigDecimal.ZERO, new BigDecimal("-9.20")));
        assertFalse(ctx.getAutowireCapableBeanFactory().createBean(OverTenderRefundAmountRule.class).validate().isValid());
    }

    private static IOpResponse chooseToChange(String argTenderId) {
        XstDataAction choice = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
        choice.setData(tenders.createTenderLineItem(tender(argTenderId), TenderStatus.TENDER, null));
        return ctx.getAutowireCapableBeanFactory().createBean(PromptTenderToChangeOp.class).handleOpExec(choice);
    }

    /** A tender line to void or change may be a cash line, not a cash rounding line (rounding tenders are disallowed). */
    @Test
    void roundingLineNotChosenToChange() {
        newSale();
        assertTrue(chooseToChange("USD_CURRENCY").getOpStatus().isComplete());
        assertFalse(chooseToChange("LOCAL_CURRENCY_ROUNDING").getOpStatus().isComplete());
    }

    private static IAuthRequest cardRequest(String argAmount) {
        IAuthRequest request = AuthFactory.getInstance().makeAuthRequest("CREDIT_CARD", AuthRequestType.TENDER,
                null, false);
        request.setAccountNumber("4111111111111111");
        request.setAmount(new BigDecimal(argAmount));
        return request;
    }

    /** A charge the processor declines comes back to the caller as not successful, with its reason. */
    @Test
    void declinedAuthorization() {
        IAuthProcess process = AuthFactory.getInstance().getAuthProcess("CREDIT_CARD");
        assertTrue(process.processRequest(cardRequest("25.00")).isSuccess());
        IAuthResponse declined = process.processRequest(cardRequest("99999.00"));
        assertFalse(declined.isSuccess());
        assertEquals("Amount over limit", declined.getMessage());
    }

    /**
     * A host that cannot be reached: with store-and-forward the charge is approved for now and sent
     * again later; without it the charge is declined.
     */
    @Test
    void unreachableHost() {
        IAuthProcess configured = AuthFactory.getInstance().getAuthProcess("CREDIT_CARD");
        int[] sent = new int[1];
        AuthProcess offline = new AuthProcess("CREDIT_CARD", configured.getParameterMap(), argRequest -> {
            sent[0]++;
            throw new IOException("no route to host");
        });
        IAuthResponse saf = offline.processRequest(cardRequest("25.00"));
        assertTrue(saf.isSuccess(), "approved offline (store and forward)");
        offline.updateStoreAndForwardQueue();
        assertEquals(2, sent[0], "the kept request is sent again");

        AuthProcess noSaf = new AuthProcess("DEBIT_CARD",
                AuthFactory.getInstance().getAuthProcess("DEBIT_CARD").getParameterMap(), argRequest -> {
                    throw new IOException("no route to host");
                });
        assertFalse(noSaf.processRequest(cardRequest("25.00")).isSuccess());
    }
}
