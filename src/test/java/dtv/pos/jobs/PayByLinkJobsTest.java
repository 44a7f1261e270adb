package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.query.results.CustAccountSearchResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Pay by link: a send sale paid by a payment link e-mailed to the customer, then paid by the customer.
 */
public class PayByLinkJobsTest extends JobTestSupport {

    /** The mail stand-in keeps its mail in an outbox of its own (set before the program starts). */
    @RegisterExtension
    static final BeforeAllCallback MAIL =
            argContext -> System.setProperty("dtv.email.outbox", Files.createTempDirectory("mail").toString());

    private static final IQueryKey<CustAccountSearchResult> ACCOUNTS =
            new QueryKey<>("CUSTOMER_ACCOUNT_LOOKUP", CustAccountSearchResult.class);

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    /**
     * A send sale to a customer with an e-mail address is paid by link: the processor makes the link, the sale
     * completes with the account awaiting the payment and the link is e-mailed; once the customer has paid, the
     * payments taken in the back office close the account and ship its item.
     */
    @Test
    void sendSalePaidByLink() throws Exception {
        menu("CUSTOMER_MENU");
        menu("SEND_SALE_START");
        assertEquals("CUSTOMER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shopper");
        answer("ACCEPT", criteria);
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        assertEquals("SEND_SALE_DEST", form());
        IEditModel destination = model.getEditModel(form());
        destination.setValue("shippingMethod", destination.getEnumeratedPossibleValues("shippingMethod").get(0));
        answer("ACCEPT", destination);
        answer("SENDSALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SENDSALE_ITEM_SCAN", "ACCEPT", null);
        assertEquals("TENDER_MENU", prompt());
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        ((Action) actions.getChainAction(OpChainKey.valueOf("TENDER_PAY_BY_LINK"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());

        IPosTransaction saved = DataFactory.getObjectById((PosTransactionId) trans.getObjectId());
        ICreditDebitTenderLineItem link = saved.getLineItems(ICreditDebitTenderLineItem.class).get(0);
        assertEquals("PAY_BY_LINK_CNP", link.getTenderId());
        String reference = link.getBankReferenceNumber();
        assertNotNull(reference);
        String url = link.getStringProperty("PAY_BY_LINK_URL");
        assertTrue(url.endsWith(reference), url);
        assertEquals("AWAITING_PAYMENT", account().getCustAccountStateCode());
        File outbox = new File(System.getProperty("dtv.email.outbox"));
        for (int i = 0; i < 300 && outbox.list().length == 0; i++) {
            Thread.sleep(200);
        }
        String mail = new String(Files.readAllBytes(outbox.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(mail.contains(url) && mail.contains("jamie.shopper@example.com"), mail);

        // the customer pays by the link
        Files.write(new File(System.getProperty("dtv.data.dir"), "paybylink-payments.txt").toPath(),
                (reference + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        // the payment service reads the file in the background and notes the payment as a result row
        for (int i = 0; i < 300 && !paid(reference); i++) {
            Thread.sleep(100);
        }
        ((Action) actions.getChainAction(OpChainKey.valueOf("PAY_BY_LINK_PAYMENTS"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        answer("PAY_BY_LINK_PAYMENTS_CHECKED", "ACCEPT", null);
        ICustomerItemAccount account = account();
        assertEquals("CLOSED", account.getCustAccountStateCode());
        for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
            assertEquals("ITEM".equals(detail.getTypeCode()) ? "SHIP" : "CLOSE", detail.getStateCode());
        }
    }

    /* True once the payment of the link is noted (a row of TND_PAY_BY_LINK_ADYEN_RESULT). */
    private static boolean paid(String argReference) throws Exception {
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                PreparedStatement st = db.prepareStatement(
                        "SELECT COUNT(*) FROM TND_PAY_BY_LINK_ADYEN_RESULT WHERE MERCHANT_REFERENCE = ?")) {
            st.setString(1, argReference);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() && (rs.getInt(1) > 0);
            }
        }
    }

    /** @return the customer's send sale account, read afresh */
    private static ICustomerItemAccount account() {
        List<CustAccountSearchResult> accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 200L, "argCustAccountCode", "SEND_SALE"));
        assertEquals(1, accounts.size());
        return DataFactory.getObjectById(accounts.get(0).getObjectId());
    }
}
