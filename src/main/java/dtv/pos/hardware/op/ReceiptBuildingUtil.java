package dtv.pos.hardware.op;

import dtv.docbuilding.IDocElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.IWidthAwareString;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.posprinting.ReceiptInfo;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.pos.iframework.IModeController;
import dtv.util.ArrayUtils;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gathers the receipts from one or more receipt sources into a RcptStack ordered by priority.
 */
public class ReceiptBuildingUtil {
    private static final Logger logger_ = LogManager.getLogger(ReceiptBuildingUtil.class);
    @Inject private IRcptBuilder _rcptBuilder;
    @Inject protected Provider<IModeController> _modeProvider;

    /**
     * Builds an array of {@link IRcpt} object based on the current transaction or list of object and package into a
     * RcptStack.
     *
     * @param argCurrentTransaction current transaction if not null
     * @param argReceiptSources other sources or objects to print
     * @return RcptStack with prioritized, and sorted {@link IRcpt} object stack based on the receipt sources
     * or on the current {@link IPosTransaction}
     */
    public RcptStack buildReceipts(IPosTransaction argCurrentTransaction, List<IReceiptSource> argReceiptSources) {

        List<IReceiptSource> rcptSrcList = new ArrayList<>();
        // A null source list means "print the current transaction". An empty list is kept as given
        // and yields an empty stack, with the transaction ignored.
        if (argReceiptSources == null) {
            ((List) rcptSrcList).add(argCurrentTransaction);
        } else {
            rcptSrcList.addAll(argReceiptSources);
        }

        IRcpt[] newRcpts = new IRcpt[0];
        IRcpt[] tempRcpts = null;

        // loop over the receipt sources and collect the receipts of each
        for (IReceiptSource rcptSource : rcptSrcList) {
            if (logger_.isEnabled(Level.DEBUG)) {
                // With DEBUG on, each source's receipts are built a second time just for the trace
                // log.
                new RcptTraceLogHelper(logger_, Level.DEBUG, _rcptBuilder).logRcpts(rcptSource);
            }
            // Get a list of the receipts for the source.
            tempRcpts = _rcptBuilder.getRcpts(rcptSource);
            // Receipts are appended, so each source's receipts keep the order of the source list.
            newRcpts = (IRcpt[]) ArrayUtils.combine(IRcpt.class, new IRcpt[][]{newRcpts, tempRcpts});
        }

        // Arrays.sort on objects is stable, so receipts of equal priority keep their collected
        // order.
        Arrays.sort(newRcpts, getReceiptComparator());

        RcptStack currRcptStack = new RcptStack(newRcpts);
        return currRcptStack;
    }

    /**
     * Builds an array of {@link IRcpt} object based on the current transaction and package into a RcptStack.
     *
     * @param argCurrentTransaction current transaction if not null
     * @param argReceiptSources other sources or objects to print
     * @return RcptStack with prioritized, and sorted {@link IRcpt} object stack based on the receipt sources
     * or on the current {@link IPosTransaction}
     */
    public RcptStack buildSaleReceipts(IPosTransaction argCurrentTransaction, List<IReceiptSource> argReceiptSources,
            ReceiptInfo argReceiptInfo) {

        RcptStack receiptStack = buildReceipts(argCurrentTransaction, argReceiptSources);

        // Only the email and print flags are added on top of buildReceipts.
        receiptStack.setShouldEmailReceipt(argReceiptInfo.shouldEmailReceipt());
        receiptStack.setShouldPrintReceipt(argReceiptInfo.shouldPrintReceipt());

        return receiptStack;
    }

    protected Comparator<IRcpt> getReceiptComparator() {
        // Reversed arguments put priority receipts first; for example [A false, B true, C false]
        // sorts to [B, A, C].
        return (r1, r2) -> Boolean.compare(r2.getPriority(), r1.getPriority());
    }

    /**
     * Companion class that helps specifically with the "Trace Logging" of
     * line printer receipt data.
     */
    public static class RcptTraceLogHelper {

        private final Logger _logger;
        private final Level _level;
        private final IRcptBuilder rcptBuilder;

        /**
         * Constructor.
         *
         * @param argLogger instance that dictates whether to log
         * @param argLevel the level to use when logging
         * @param argRcptBuilder the {@link IRcptBuilder}
         */
        public RcptTraceLogHelper(Logger argLogger, Level argLevel, IRcptBuilder argRcptBuilder) {
            this._logger = argLogger;
            this._level = argLevel;
            this.rcptBuilder = argRcptBuilder;
        }

        /**
         * Logs the receipt data using the {@code RcptElementFactory} trace
         * logging technique.
         *
         * @param source the {@link IReceiptSource}
         */
        public void logRcpts(Object source) {
            if (_logger.isEnabled(_level)) {
                // Remembers whether tracing was already on, so that a setting made elsewhere is
                // left alone.
                boolean wasTracing = Boolean.getBoolean("dtv.hardware.rcptbuilding.RcptElementFactory.trace");
                if (!wasTracing) {
                    // Tracing is switched on only around this one build and switched off again
                    // below.
                    System.setProperty("dtv.hardware.rcptbuilding.RcptElementFactory.trace", Boolean.TRUE.toString());
                }
                // This builds the receipts separately from the copy that gets printed; only the
                // logged text uses it.
                IRcpt[] rcpts = rcptBuilder.getRcpts(source);
                if (!wasTracing) {
                    System.setProperty("dtv.hardware.rcptbuilding.RcptElementFactory.trace", Boolean.FALSE.toString());
                }
                StringBuilder sb = new StringBuilder();
                for (IRcpt rcpt : rcpts) {
                    render(sb, rcpt);
                }
                // All receipts are logged as one message.
                _logger.log(_level, sb);
            }
        }

        /**
         * Render a {@link IRcpt}.
         *
         * @param sb StringBuilder
         * @param rcpt the Rcpt
         */
        private void render(StringBuilder sb, IRcpt rcpt) {
            sb.append("\n*******************************************************");
            sb.append("\n** [").append(rcpt.getDocumentId()).append("]");
            sb.append(" x").append(rcpt.getPrintCount());
            // Shows the main and backup printer types, so the log shows where each receipt would
            // go.
            sb.append(" @").append(rcpt.getPrinterTargetInfo().getPrinterType());
            sb.append(" or @").append(rcpt.getPrinterTargetInfo().getBackupPrinterType());
            sb.append("\n*******************************************************");
            sb.append("\n");
            for (IDocElement element : rcpt.getElements()) {
                renderElement(sb, element);
            }
            sb.append("\n*******************************************************");

        }

        /**
         * renderElement method.
         *
         * @param sb StringBuilder
         * @param e IDocElement
         */
        private void renderElement(StringBuilder sb, IDocElement e) {
            if (e instanceof ITextElement) {
                ITextElement te = (ITextElement) e;
                for (Object o : te.getLines()) {
                    if (o instanceof IWidthAwareString) {
                        // Width-aware text is rendered at 80 columns for the log.
                        sb.append(((IWidthAwareString) o).toString(80));
                    } else {
                        sb.append(o);
                    }
                    sb.append("\n");
                }
            } else {
                sb.append(e);
                sb.append("\n");
            }
        }
    }
}
