package dtv.hardware.custdisplay;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

import javax.inject.Provider;

import jpos.JposException;
import jpos.LineDisplay;
import jpos.LineDisplayConst;

/**
 * A customer display run through the jpos LineDisplay control. The idle text is the device
 * parameter {@code idleText}. It follows the transactions: on each "transaction updated" event it
 * shows the last line and the total, or (in subtotal mode) the subtotal.
 */
public class DtvCustDisplay extends AbstractJposDevice<LineDisplay> implements IDtvCustDisplay {

    private static final EventDescriptor ALL_SOURCES = new EventDescriptor(EventDescriptor.PRIVILEGED);

    private final Provider<TransactionScope> _transactionScope;
    private volatile boolean _subtotalMode;
    private final EventHandler _transactionHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (argEvent.getSource() instanceof IPosTransaction) {
                showTransaction((IPosTransaction) argEvent.getSource());
            }
        }
    };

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
        EventManager.getInstance().deregisterEventHandler(_transactionHandler, ALL_SOURCES);
        EventManager.getInstance().registerEventHandler(_transactionHandler, ALL_SOURCES,
                new NameConstraint(IRetailTransactionManager.TRANSACTION_UPDATED));
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        EventManager.getInstance().deregisterEventHandler(_transactionHandler, ALL_SOURCES);
        super.shutdown();
    }

    /** {@inheritDoc} */
    @Override
    public void idleDisplay() {
        show(getConfig().get("idleText", "Welcome"), "");
    }

    /** {@inheritDoc} */
    @Override
    public void subtotalMode(boolean argSubtotal) {
        _subtotalMode = argSubtotal;
        IPosTransaction trans = (_transactionScope == null) ? null : _transactionScope.get().getTransaction();
        if (trans == null) {
            idleDisplay();
        }
        else {
            showTransaction(trans);
        }
    }

    /**
     * Shows a transaction: in subtotal mode its subtotal, else its last line (item and amount, or
     * tender and amount) over its total.
     *
     * @param argTrans the transaction
     */
    protected void showTransaction(IPosTransaction argTrans) {
        if (_subtotalMode) {
            show("SUBTOTAL", money(argTrans.getSubtotal()));
            return;
        }
        IRetailTransactionLineItem last = null;
        List<IRetailTransactionLineItem> lines = argTrans.getRetailTransactionLineItems();
        for (int i = (lines == null) ? -1 : lines.size() - 1; i >= 0 && last == null; i--) {
            IRetailTransactionLineItem line = lines.get(i);
            if (!line.getVoid() && (line instanceof ISaleReturnLineItem || line instanceof ITenderLineItem)) {
                last = line;
            }
        }
        String total = "TOTAL " + money(argTrans.getTotal());
        if (last instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem sale = (ISaleReturnLineItem) last;
            show(leftRight(sale.getItemDescription(), money(sale.getExtendedAmount())), total);
        }
        else if (last instanceof ITenderLineItem) {
            ITenderLineItem tender = (ITenderLineItem) last;
            // the tender's name (its id where the tender is not known)
            ITender def = tender.getTender();
            String name = ((def != null) && (def.getDescription() != null)) ? def.getDescription() : tender.getTenderId();
            show(leftRight(name, money(tender.getAmount())), total);
        }
        else {
            show("", total);
        }
    }

    /** A text on the left and one on the right of a display line; the left one is cut to fit. */
    private String leftRight(String argLeft, String argRight) {
        int cols = columns();
        String left = (argLeft == null) ? "" : argLeft;
        int room = Math.max(0, cols - argRight.length() - 1);
        left = (left.length() > room) ? left.substring(0, room) : left;
        StringBuilder sb = new StringBuilder(left);
        while (sb.length() + argRight.length() < cols) {
            sb.append(' ');
        }
        return sb.append(argRight).toString();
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
