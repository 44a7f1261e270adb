package dtv.hardware.custdisplay;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Provider;

import jpos.JposException;
import jpos.LineDisplay;
import jpos.LineDisplayConst;

/**
 * A customer display run through the jpos LineDisplay control. The idle text is the device
 * parameter {@code idleText}.
 */
public class DtvCustDisplay extends AbstractJposDevice<LineDisplay> implements IDtvCustDisplay {

    private final Provider<TransactionScope> _transactionScope;

    /**
     * @param argConfig the device configuration
     * @param argPoster where events go
     * @param argTransactionScope gives the current transaction for the subtotal
     */
    public DtvCustDisplay(DeviceConfig argConfig, IHardwareEventPoster argPoster,
            Provider<TransactionScope> argTransactionScope) {
        super(argConfig, new LineDisplay(), argPoster);
        _transactionScope = argTransactionScope;
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        getControl().clearText();
    }

    /** {@inheritDoc} */
    @Override
    public void idleDisplay() {
        show(getConfig().get("idleText", "Welcome"), "");
    }

    /** {@inheritDoc} */
    @Override
    public void subtotalMode(boolean argSubtotal) {
        IPosTransaction trans = (_transactionScope == null) ? null : _transactionScope.get().getTransaction();
        if (!(trans instanceof IRetailTransaction)) {
            idleDisplay();
            return;
        }
        IRetailTransaction retail = (IRetailTransaction) trans;
        BigDecimal amount = argSubtotal ? retail.getSubtotal() : retail.getAmountDue();
        show(argSubtotal ? "SUBTOTAL" : "TOTAL", money(amount));
    }

    /** {@inheritDoc} */
    @Override
    public void displayText(IFormattable argText) {
        String text = argText.toString(OutputContextType.VIEW);
        int cols = columns();
        show(text.length() > cols ? text.substring(0, cols) : text, text.length() > cols ? text.substring(cols) : "");
    }

    /** {@inheritDoc} */
    @Override
    public void clearDisplay() {
        try {
            getControl().clearText();
        }
        catch (JposException ex) {
            logFailure("clear display", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setChangeDue(BigDecimal argChangeDue) {
        show("CHANGE", money(argChangeDue));
    }

    private static String money(BigDecimal argAmount) {
        if (argAmount == null) {
            return "";
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(argAmount);
    }

    private int columns() {
        try {
            return getControl().getDeviceColumns();
        }
        catch (JposException ex) {
            return 20;
        }
    }

    /** Shows a text on the first line and a right aligned text on the second. */
    private void show(String argLine1, String argLine2) {
        if (!isPresent()) {
            return;
        }
        try {
            int cols = columns();
            getControl().clearText();
            getControl().displayTextAt(0, 0, fit(argLine1, cols), LineDisplayConst.DISP_DT_NORMAL);
            if (!argLine2.isEmpty()) {
                String l2 = fit(argLine2, cols);
                getControl().displayTextAt(1, cols - l2.length(), l2, LineDisplayConst.DISP_DT_NORMAL);
            }
        }
        catch (JposException ex) {
            logFailure("display text", ex);
        }
    }

    private static String fit(String argText, int argCols) {
        return (argText.length() > argCols) ? argText.substring(0, argCols) : argText;
    }
}
