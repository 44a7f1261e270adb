package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.reporting.label.LabelSelectionListModel;
import dtv.xst.dao.itm.IItemLabelBatch;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the report jobs through the program from the reports menu and reads the report shown.
 */
public class ReportJobsTest extends JobTestSupport {

    private static final IQueryKey<IItemLabelBatch> LABEL_BATCH = new QueryKey<>("LABEL_BATCH", IItemLabelBatch.class);

    @BeforeAll
    static void signOn() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "NO", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /** Each job starts at the main menu. */
    @BeforeEach
    void atMainMenu() throws Exception {
        toMainMenu();
    }

    /** The customer list of this year names the customer of today's sale with what was bought. */
    @Test
    void customerListReport() throws Exception {
        String text = runReport("REPORT_CUSTOMER_LIST");
        assertTrue(text.contains("Jamie Shopper"), text);
        assertTrue(text.contains("31.50"), text);
    }

    /** The time off report of today lists the employee off today. */
    @Test
    void timeOffReport() throws Exception {
        String text = runReport("REPORT_TIME_OFF");
        assertTrue(text.contains("Casey Cashier"), text);
        assertTrue(text.contains("Full day Vacation"), text);
    }

    /** Change price of the label list sets the price printed for the item chosen; no price is refused. */
    @Test
    void labelChangePrice() throws Exception {
        menu("BACK_OFFICE");
        menu("REPORTS_MENU");
        menu("ITEM_AND_SHELF_LABELS");
        answer("LABEL_ITEM_SCAN", "ACCEPT", "2001");
        answer("LABEL_QUANTITY", "ACCEPT", "1");
        LabelSelectionListModel labels = model.getModel(ModelKeys.ITEM_LABEL_SELECTION);
        labels.setSelection(labels.getItems().get(0));
        press("LABEL_CHANGE_PRICE");
        answer("LABEL_PRICE", "ACCEPT", null);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("LABEL_PRICE", "ACCEPT", "7.25");
        assertEquals(0, new BigDecimal("7.25").compareTo(labels.getItems().get(0).getShelfPrice()));
    }

    /** Shelf labels of two items, saved as a batch: each batch row holds the label stock chosen. */
    @Test
    void labelBatch() throws Exception {
        menu("BACK_OFFICE");
        menu("REPORTS_MENU");
        menu("ITEM_AND_SHELF_LABELS");
        answer("LABEL_ITEM_SCAN", "ACCEPT", "1001");
        answer("LABEL_QUANTITY", "ACCEPT", "2");
        answer("LABEL_ITEM_SCAN", "ACCEPT", "2001");
        answer("LABEL_QUANTITY", "ACCEPT", "1");
        answer("LABEL_ITEM_SCAN", "ACCEPT", null);
        answer("CONFIRM_SAVE_BATCH", "YES", null);
        answer("SAVE_BATCH", "ACCEPT", "Front");
        List<IItemLabelBatch> rows = DataFactory.getObjectByQueryNoThrow(LABEL_BATCH, Map.of("argBatchName", "Front"));
        assertEquals(2, rows.size());
        for (IItemLabelBatch row : rows) {
            assertEquals("Shelf label", row.getStockLabel());
        }
    }

    /* Runs a report from the reports menu with its default parameters; returns the text shown, the report left. */
    private static String runReport(String argChain) throws Exception {
        menu("BACK_OFFICE");
        menu("REPORTS_MENU");
        menu(argChain);
        assertEquals("REPORT_GET_PARAMS", form());
        answer("ACCEPT", model.getEditModel(form()));
        assertEquals("REPORT_VIEW", form());
        IEditModel view = model.getEditModel(form());
        PDDocument print = (PDDocument) view.getValue("print");
        // read on the event thread, after the form's view has drawn the same document's pages
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                text[0] = new PDFTextStripper().getText(print);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        });
        answer("EXIT", view);
        return text[0];
    }
}
