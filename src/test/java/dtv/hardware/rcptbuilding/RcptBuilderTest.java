package dtv.hardware.rcptbuilding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.IWidthAwareString;
import dtv.util.config.SystemPropertiesLoader;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The receipts of rcpt/RcptConfig.xml: which copies print for a transaction (the copy rules), and
 * the text of a sale receipt (fields, voided lines left out, the quantity row only
 * for more than one unit). Plain models, no Spring; the program's system properties (locale en_US).
 */
class RcptBuilderTest {

    private static long seq_ = 100;

    @BeforeAll
    static void database() throws Exception {
        new SystemPropertiesLoader().loadSystemProperties();
        System.setProperty("dtv.data.dir", Files.createTempDirectory("rcpttest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:rcpt" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    private static <T extends IPosTransaction> T transaction(Class<T> argInterface, String argTypeCode) {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(1);
        id.setRetailLocationId(1);
        id.setBusinessDate(new Date());
        id.setWorkstationId(1);
        id.setTransactionSequence(++seq_);
        T trans = DataFactory.createObject(id, argInterface);
        trans.setTransactionTypeCode(argTypeCode);
        trans.setBeginDateTimestamp(new Date());
        return trans;
    }

    private static ISaleReturnLineItem line(String argItemId, String argQuantity, String argPrice, boolean argVoid) {
        ISaleReturnLineItem line = DataFactory.createObject(ISaleReturnLineItem.class);
        line.setLineItemTypeCode("ITEM");
        line.setItemId(argItemId);
        line.setQuantity(new BigDecimal(argQuantity));
        line.setUnitPrice(new BigDecimal(argPrice));
        line.setExtendedAmount(new BigDecimal(argPrice).multiply(new BigDecimal(argQuantity)));
        line.setVoid(argVoid);
        return line;
    }

    private static List<String> documents(IPosTransaction argTrans) {
        return new RcptBuilder().getRcptCopyList(argTrans).stream().map(ReceiptDocInfo::getDocumentId)
                .collect(Collectors.toList());
    }

    /** The copy rules pick the document by the transaction's type; a type without copies prints none. */
    @Test
    void copyRulesByTransactionType() {
        assertEquals(List.of("RECEIPT"), documents(transaction(IRetailTransaction.class, "RETAIL_SALE")));
        assertEquals(List.of("NO_SALE"), documents(transaction(IPosTransaction.class, "NO_SALE")));
        assertEquals(List.of("TRANSACTION_SLIP"), documents(transaction(IPosTransaction.class, "TILL_CONTROL")));
        assertTrue(documents(transaction(IPosTransaction.class, "INVENTORY_CONTROL")).isEmpty());

        ReceiptDocInfo info = new RcptBuilder().getRcptCopyList(transaction(IRetailTransaction.class, "RETAIL_SALE")).get(0);
        assertEquals(1, info.getCount());
        assertTrue(info.isEmailable());
    }

    /**
     * The sale receipt: each line with its id, its item's description and its amount; a voided
     * line is left out; the "quantity @ price" row only for a line of more than one unit; the totals
     * and tenders.
     */
    @Test
    void saleReceiptText() {
        IRetailTransaction trans = transaction(IRetailTransaction.class, "RETAIL_SALE");
        trans.addRetailTransactionLineItem(line("1001", "1", "13.49", false));
        trans.addRetailTransactionLineItem(line("2001", "2", "8.50", false));
        trans.addRetailTransactionLineItem(line("3001", "1", "1.99", true));
        ITenderLineItem cash = DataFactory.createObject(ITenderLineItem.class);
        cash.setLineItemTypeCode("TENDER");
        cash.setTenderId("USD_CURRENCY");
        cash.setAmount(new BigDecimal("40.00"));
        trans.addRetailTransactionLineItem(cash);
        trans.setSubtotal(new BigDecimal("30.49"));
        trans.setTaxAmount(new BigDecimal("2.52"));
        trans.setTotal(new BigDecimal("33.01"));

        IRcpt[] rcpts = new RcptBuilder().getRcpts(trans);
        assertEquals(1, rcpts.length);
        String text = String.join("\n", text(rcpts[0]));

        assertTrue(text.matches("(?s).*\\n1001 Crew Neck T-Shirt +13\\.49\\n.*"), text);
        assertTrue(text.matches("(?s).*\\n2001 Ceramic Coffee Mug +17\\.00\\n +2 @ 8\\.50\\n.*"), text);
        assertFalse(text.contains("1 @ 13.49"), "no quantity row for a single unit:\n" + text);
        assertFalse(text.contains("3001"), "voided line printed:\n" + text);
        assertTrue(text.matches("(?s).*\\nTotal +33\\.01\\n.*"), text);
        assertTrue(text.matches("(?s).*\\nUSD_CURRENCY +40\\.00\\n.*"), text);
    }

    private static List<String> text(IRcpt argRcpt) {
        List<String> lines = new ArrayList<>();
        for (IDocElement element : argRcpt.getElements()) {
            if (element instanceof ITextElement) {
                for (IWidthAwareString line : ((ITextElement) element).getLines()) {
                    lines.add(line.toString(40));
                }
            }
        }
        return lines;
    }
}
