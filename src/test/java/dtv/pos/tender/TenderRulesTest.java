package dtv.pos.tender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.change.TransactionHasChangeDueCondition;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.tenderauth.impl.AuthProcess;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.config.SystemPropertiesLoader;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IRetailTransaction;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Tender rules of the sale: change rounded to the tender's smallest denomination, whether change is
 * due in the chosen change tender (exchange rate and rounding), and what the authorization code
 * makes of a decline and of a host that cannot be reached. The program's Spring context (no window),
 * an in-memory database with the seed tenders.
 */
class TenderRulesTest {

    private static ClassPathXmlApplicationContext ctx;
    private static TenderHelper tenders;

    @BeforeAll
    static void context() throws Exception {
        System.setProperty("dtv.data.dir", Files.createTempDirectory("tndtest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:tnd" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        new SystemPropertiesLoader().loadSystemProperties();
        System.setProperty("spring.profiles.active", "retail,xstore");
        ctx = new ClassPathXmlApplicationContext(ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring",
                new EndsWithNameFilter(new String[] {".xml"})));
        ctx.getBean(StationState.class).setSystemUser(
                ctx.getBean(ISecurityMgr.class).authenticate(1, "100", EncString.valueOf("admin1"), null, null));
        tenders = ctx.getBean(TenderHelper.class);
    }

    @AfterAll
    static void close() {
        ctx.close();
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
