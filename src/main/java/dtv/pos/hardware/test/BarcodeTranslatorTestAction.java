/*
 * Asks the user to scan a transaction barcode, decodes it with the injected barcode translator,
 * and shows the decoded transaction id in a dialog. Any failure in decoding or display is shown to
 * the user in a message dialog instead of being thrown.
 */
package dtv.pos.hardware.test;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;
import javax.swing.JOptionPane;

/**
 * Test of IBarcodeTranslator.
 * 
 */
public class BarcodeTranslatorTestAction extends AbstractTestAction {
    private static final long serialVersionUID = 1L;
    
    @Inject
    private IBarcodeTranslator _barcodeTranslator;
    
    BarcodeTranslatorTestAction() {
        super("test barcode translator");
    }

    @Override
    public Void call() throws Exception {
        String barcode = JOptionPane.showInputDialog(null, "Please scan a transaction barcode.");
        // The dialog returns null when the user cancels, and then nothing else happens.
        if (barcode != null ) {
            try {
                PosTransactionId transactionId = 
                        (PosTransactionId) _barcodeTranslator.decode(barcode);
                JOptionPane.showConfirmDialog(null,transactionId.toString());
            }catch(Exception ex) {
                JOptionPane.showMessageDialog(null,  "Exception caught: " + ex);
            }
        }
        
        return null;
    }
}
