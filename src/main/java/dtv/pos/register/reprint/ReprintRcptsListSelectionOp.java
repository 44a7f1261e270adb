/*
 * Builds one list that mixes the receipts in the current receipt stack with the stored transaction
 * reports, and records the user's picks as two scoped lists (receipts and reports) for the reprint
 * steps to read. getPromptList wraps each receipt or report in a ReceiptReportModel with a
 * display-name key, sorts the entries by their translated names, and clears any earlier picks.
 * Accepting or choosing select-all in the prompt writes both lists, and reversing the operation
 * clears them. handlePromptResponse fills the lists from its event only when showListIfOne() is
 * false, the event data is an IRcpt and neither list is set yet.
 */
package dtv.pos.register.reprint;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trn.ITransactionReportData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gets transaction reports to display on list and allows user to choose which report or receipt to
 * reprint.
 * 
 */
public class ReprintRcptsListSelectionOp extends AbstractListPromptOp implements IReversibleOp {

    /**
     * Each prefix is joined to the upper-cased document or report id to form the display-name key;
     * for example, a receipt with document id "sale" gets the key "_receiptDocument_SALE".
     */
    public static final String RECEIPT_NAME_KEY_PREFIX = "_receiptDocument_";
    public static final String REPORT_NAME_KEY_PREFIX = "_reportDocument_";

    @Override
    public String getDefaultPromptKey() {
        return "REPRINT_RECEIPT_LIST";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Both lists are cleared on reverse, so a selection that was backed out never reaches the
        // steps that read SELECTED_RCPTS or SELECTED_REPORTS.
        clearScopedValue(ValueKeys.SELECTED_RCPTS);
        clearScopedValue(ValueKeys.SELECTED_REPORTS);
        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        if (!showListIfOne() && (null != argEvent) && (argEvent.getData() instanceof IRcpt)) {

            List<IRcpt> receiptsSelected = (List<IRcpt>) getScopedValue(ValueKeys.SELECTED_RCPTS);
            List<ITransactionReportData> reportsSelected =
                    (List) getScopedValue(ValueKeys.SELECTED_REPORTS);

            // Selections are filled here only if nothing has been chosen yet, so picks already
            // recorded by the prompt events are not overwritten.
            if ((receiptsSelected == null) && (reportsSelected == null)) {
                setSelections(argEvent);
            }
        }

        return HELPER.completeResponse();

    }

    @SuppressWarnings("unchecked")
    protected List<IRcpt> getAllAvailableReceipts() {
        // The receipt stack must be in scope, because getRcpts is called on it without a null
        // check; the returned list is a fixed-size view of the stack's array.
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        IRcpt[] rcpts = rcptStack.getRcpts();
        return Arrays.asList(rcpts);
    }

    @SuppressWarnings({ "unchecked" })
    protected List<ITransactionReportData> getAllAvailableReports() {
        // The scoped report list is returned as stored, and getPromptList iterates it directly, so
        // it must be set before the list is built.
        return (List) getScopedValue(ValueKeys.TRANSACTION_REPORTS);
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IRcpt> rcpts = getAllAvailableReceipts();
        List<ITransactionReportData> reports = getAllAvailableReports();
        // Earlier selections are cleared each time the list is built, so picks from a previous
        // showing don't carry over into this one.
        clearScopedValue(ValueKeys.SELECTED_RCPTS);
        clearScopedValue(ValueKeys.SELECTED_REPORTS);

        List<ReceiptReportModel> receiptReportModel = new ArrayList<ReceiptReportModel>();
        for (IRcpt rcpt : rcpts) {
            String receiptType = rcpt.getDocumentId();
            // getDocumentId must be non-null here, because toUpperCase is called on it directly.
            String nameKey = RECEIPT_NAME_KEY_PREFIX + receiptType.toUpperCase();
            ReceiptReportModel model = new ReceiptReportModel();
            model.setDisplayName(nameKey);
            model.setObjectType(rcpt);
            receiptReportModel.add(model);
        }

        for (ITransactionReportData report : reports) {
            String reportType = report.getReportId();
            String nameKey = REPORT_NAME_KEY_PREFIX + reportType.toUpperCase();
            ReceiptReportModel model = new ReceiptReportModel();
            model.setDisplayName(nameKey);
            model.setObjectType(report);
            receiptReportModel.add(model);
        }
        // Entries are sorted by the translated text of their keys, ignoring case, so receipts and
        // reports are interleaved in the order the user reads them; "sales receipt" sorts before
        // "Tax Report" even though 's' follows 'T' in raw character order.
        Collections.sort(receiptReportModel, new Comparator<ReceiptReportModel>() {
            @Override
            public int compare(ReceiptReportModel arg1, ReceiptReportModel arg2) {
                return _formattables.getSimpleFormattable(arg1.getDisplayName()).toString()
                        .compareToIgnoreCase(
                                _formattables.getSimpleFormattable(arg2.getDisplayName())
                                        .toString());
            }
        });
        // The models themselves become the list rows, so the rows the user chooses come back in
        // the event's data set as ReceiptReportModel objects for setSelections to unwrap.
        return receiptReportModel.toArray();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // Every prompt event reaching here is cast to IXstDataAction, so a different event type
        // would fail with ClassCastException.
        IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
        if (actionKey == XstDataActionKey.ACCEPT) {
            setSelections(argEvent);
        } else if (actionKey == FormConstants.SELECT_ALL) {
            selectAllResults();
        }

        // The superclass still handles the event after the selections are recorded.
        return super.handlePromptEvent(argEvent);
    }

    /**
     * All available receipts and reports are copied into new lists, whatever the user has
     * highlighted.
     */
    protected void selectAllResults() {
        List<IRcpt> selectedReceipts = new ArrayList<IRcpt>();
        List<ITransactionReportData> selectedReports = new ArrayList<ITransactionReportData>();
        selectedReceipts.addAll(getAllAvailableReceipts());
        selectedReports.addAll(getAllAvailableReports());
        setScopedValue(ValueKeys.SELECTED_RCPTS, selectedReceipts);
        setScopedValue(ValueKeys.SELECTED_REPORTS, selectedReports);
    }

    /**
     * Iterate over the selected data of the event and set the selected receipts/reports.
     * 
     * @param argEvent
     */
    protected void setSelections(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        // A null or empty data set leaves the scoped lists unchanged; after getPromptList has run,
        // that means they stay cleared.
        if ((null != data) && (data.length != 0)) {
            List<IRcpt> selectedReceipts = new ArrayList<IRcpt>();
            List<ITransactionReportData> selectedReports = new ArrayList<ITransactionReportData>();
            for (Object obj : data) {
                // Entries that are not ReceiptReportModel, or that wrap neither a receipt nor a
                // report, are skipped.
                if (obj instanceof ReceiptReportModel) {
                    ReceiptReportModel model = (ReceiptReportModel) obj;
                    if (model.getObjectType() instanceof IRcpt) {
                        selectedReceipts.add((IRcpt) model.getObjectType());
                    } else if (model.getObjectType() instanceof ITransactionReportData) {
                        selectedReports.add((ITransactionReportData) model.getObjectType());
                    }
                }
            }
            setScopedValue(ValueKeys.SELECTED_RCPTS, selectedReceipts);
            setScopedValue(ValueKeys.SELECTED_REPORTS, selectedReports);
        }

    }
}
