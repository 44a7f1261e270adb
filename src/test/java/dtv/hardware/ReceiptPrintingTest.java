/*
 * Prints a built two-item sale receipt through the hardware manager, reads the printer's output
 * back from receipt-printer.txt in the data folder, and checks the copies and cuts. A second test
 * checks that a sale issuing a rebate document before a bounce-back coupon still gets a coupon
 * receipt. Both tests build their sales with newSale and addItem from SaleTestSupport.
 */
package dtv.hardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.RcptBuilder;
import dtv.pos.document.DocumentHelper;
import dtv.pos.document.DocumentHelper.DocumentActivityCode;
import dtv.pos.document.DocumentHelper.DocumentType;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.trl.IRetailTransaction;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A built sale receipt printed through the hardware manager on the receipt printer (its stand-in
 * writes to receipt-printer.txt of the data folder): each copy is printed with its lines and is cut
 * at the receipt's page break.
 */
class ReceiptPrintingTest extends SaleTestSupport {

    @Test
    void printedCopiesOfASaleReceipt() throws Exception {
        IHardwareMgr hardware = ctx.getBean(IHardwareMgr.class);
        hardware.startup(HardwareConfigMgr.getInstance());
        // The test waits for startup to finish before printing, so the print request goes to a
        // manager that has completed startup.
        hardware.waitForStartupComplete();

        IRetailTransaction sale = newSale();
        addItem(sale, "1001");
        addItem(sale, "2001");
        sale.setTransactionStatusCode("COMPLETE");
        IRcpt[] rcpts = new RcptBuilder().getRcpts(sale);
        assertEquals(1, rcpts.length);
        // A print count of 2 asks for two copies of the single receipt, and the split below
        // expects exactly two.
        rcpts[0].setPrintCount(2);

        hardware.print(new RcptStack(rcpts), null, false);
        // The output file is read only after printing completes, so that no copy is missing from
        // it.
        hardware.waitForPrintCompletion();

        Path file = Paths.get(System.getProperty("dtv.data.dir"), "receipt-printer.txt");
        String printed = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // The limit of -1 keeps the trailing empty part. Two copies that each end in a cut give
        // ["copy", "copy", ""], which is why there are three parts and the last one is empty.
        String[] copies = printed.split("----- cut 100% -----\n", -1);
        assertEquals(3, copies.length, "two cut copies:\n" + printed);
        assertEquals(copies[0], copies[1]);
        // The (?s) flag lets .* span lines, and the item line may end in a space followed by one
        // capital letter.
        assertTrue(copies[0].matches("(?s).*\\n1001 Crew Neck T-Shirt +13\\.49( [A-Z])?\\n.*"), printed); // and its tax code
        assertTrue(copies[0].matches("(?s).*\\nTotal +23\\.80\\n.*"), printed);
        assertTrue(copies[2].isEmpty(), "nothing after the last cut:\n" + printed);
    }

    /** A sale that issues a rebate, then a bounce-back coupon, gets the coupon's copy. */
    @Test
    void bounceBackCouponAfterAnotherDocument() {
        IRetailTransaction sale = newSale();
        addItem(sale, "1001");
        DocumentHelper docs = DocumentHelper.get();
        // The rebate's definition is created as a transient model, so it is attached only in
        // memory and is not saved.
        IDocumentDefinition rebateDef = DataFactory.createTransientObject(IDocumentDefinition.class);
        rebateDef.setDocumentType("REBATE");
        rebateDef.setReceiptType("REBATE");
        IDocument rebate = docs.createDocument(DocumentType.REBATE, "RB01", "RB0100001");
        rebate.setDocumentDefinition(rebateDef);
        sale.addRetailTransactionLineItem(docs.createEmptyDocumentLineItem(rebate, DocumentActivityCode.ISSUED));
        sale.addRetailTransactionLineItem(docs.createDocumentLineItem(
                docs.getDocumentDefinition(DocumentType.BOUNCE_BACK_COUPON, "BB01")));
        sale.setTransactionStatusCode("COMPLETE");
        assertTrue(Arrays.stream(new RcptBuilder().getRcpts(sale)).anyMatch(
                r -> "BOUNCE_BACK_COUPON".equals(r.getDocumentId())));
    }
}
