/*
 * Lists the saved reports for the current store location and operator and acts on the one chosen.
 * A delete action passes the entry to a delete chain. Otherwise the entry's record type picks one
 * of three paths: reload saved criteria for a new fill, load a saved PDF print for display, or
 * start a browser chain for HTML. Data reaches the next chain through the scoped values
 * REPORT_LOOKUP and REPORT_INFO. Every failure passes through the handleError overloads, which end
 * in one translated message with one detail argument.
 */
package dtv.pos.reporting.save;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.reporting.DtvReportLoadException;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.type.SavedReportType;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.protocol.dtx.Handler;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.com.ReportDataId;

import java.io.FileNotFoundException;
import java.net.URL;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PromptSelectSavedReportOp extends AbstractListPromptOp {

    /**
     * Compared by identity with the action key of the incoming event.
     */
    protected static final IXstDataActionKey DELETE_ENTRY = XstDataActionKey.valueOf("DELETE_ENTRY");
    private static final Logger logger_ = LogManager.getLogger(PromptSelectSavedReportOp.class);

    @Inject private IReportMgr _reportMgr;
    @Inject private IBusyState _busyState;

    @Override public String getDefaultPromptKey() {
        return "REPORT_SELECT_SAVED";
    }

    @Override public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is taken to be the chosen IReportLookup, both for a plain selection and
        // for the delete action.
        IReportLookup lookup = (IReportLookup) argEvent.getData();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setFormattableFactory(_formattables);
        if (argEvent instanceof XstDataAction) {
            XstDataAction action = (XstDataAction) argEvent;
            IXstActionKey key = action.getActionKey();
            if (DELETE_ENTRY == key) {
                return handleDelete(lookup);
            }
        }
        // Reached only after the delete branch has returned, so a delete never starts the busy
        // state.
        _busyState.start(null);
        // A record type that matches none of the three known types falls through to the
        // unknown-type error below.
        SavedReportType type = SavedReportType.forName(lookup.getRecordType());
        if (type == SavedReportType.REPORT_CRITERIA) {
            return handleLoadCriteria(reportInfo, lookup);
        } else if (type == SavedReportType.PDF_PRINT) {
            return handleSavedPrint(reportInfo, lookup);
        } else if (type == SavedReportType.HTML) {
            return handleHtml(lookup);
        }

        logger_.error("Unknown record type " + lookup.getRecordType());
        return handleError();
    }

    @Override protected String getEmptyListPromptKey() {
        return "REPORT_NONE_ARE_SAVED";
    }

    @Override protected Object[] getPromptList(IXstEvent argEvent) {
        // Saved reports are looked up by retail location id and operator id, both passed as
        // strings.
        return _reportMgr.getSavedReports(Integer.toString(_stationState.getRetailLocationId()), Long.toString(_stationState.getSystemUser().getOperatorId()));
    }

    protected IOpResponse handleDelete(IReportLookup argLookup) {
        // The REPORT_DELETE chain reads the chosen entry from REPORT_LOOKUP.
        setScopedValue(ValueKeys.REPORT_LOOKUP, argLookup);
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("REPORT_DELETE"));
    }

    /**
     * The overloads chain together. With no argument, or with only a throwable, the general-error
     * text becomes the detail. With only a detail, no throwable is passed. All of them end in the
     * two-argument form.
     */
    protected IOpResponse handleError() {
        return handleError((Throwable) null);
    }

    protected IOpResponse handleError(IFormattable argAdditionalInfo) {
        return handleError(null, argAdditionalInfo);
    }

    protected IOpResponse handleError(Throwable t) {
        return handleError(t, _formattables.getTranslatable("_reportProblemLoadingSavedGeneralError"));
    }

    protected IOpResponse handleError(Throwable t, IFormattable argAdditionalInfo) {
        // Only logs when there is a throwable; the user-facing message is built either way.
        if (t != null) {
            logger_.error("CAUGHT EXCEPTION", t);
        }
        return HELPER.getErrorResponse(_formattables.getTranslatable("_reportProblemLoadingSavedMessage",
                new IFormattable[]{argAdditionalInfo}));
    }

    protected IOpResponse handleHtml(IReportLookup argLookup) {
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("BROWSER_START"));
    }

    protected IOpResponse handleLoadCriteria(ReportInfo argReportInfo, IReportLookup argLookup) {
        URL url = null;
        try {
            // Any exception here, including one from a malformed or null URL, gives the general
            // error.
            url = new URL(argLookup.getReportUrl());
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION parsing url " + argLookup.getReportUrl(), ex);
            return handleError();
        }

        // The saved criteria become a new report fill, stored in REPORT_INFO for the
        // fill-and-display chain.
        argReportInfo.setReportFill(_reportMgr.makeReportFill(url));
        setScopedValue(ValueKeys.REPORT_INFO, argReportInfo);
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("REPORT_FILL_AND_DISPLAY"));
    }

    /**
     * Tries the stored URL first. If that load fails with a FileNotFoundException cause, it
     * rebuilds a server-handler URL from the lookup's identifiers and tries once more. Any other
     * failure goes straight to handleError with its throwable.
     */
    protected IOpResponse handleSavedPrint(ReportInfo argReportInfo, IReportLookup argLookup) {
        URL url = null;
        PDDocument print = null;
        try {
            url = new URL(argLookup.getReportUrl());
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION parsing url " + argLookup.getReportUrl(), ex);
            return handleError();
        }

        try {
            print = _reportMgr.loadPrint(url);
        } catch (DtvReportLoadException ex) {
            // Only a missing file triggers the fallback; any other load error stops here.
            if (!(ex.getCause() instanceof FileNotFoundException)) {
                // some other situation
                return handleError(ex);
            }
            logger_.warn("Report not found as: " + _formattables.getLiteral(argLookup.getReportUrl()));

            // Look for the report data through the server handler.
            ReportDataId dataId = new ReportDataId();
            dataId.setOrganizationId(argLookup.getOrganizationId());
            dataId.setOwnerId(argLookup.getOwnerId());
            dataId.setOwnerType(argLookup.getOwnerType());
            dataId.setReportId(argLookup.getReportId());
            // Builds the alternative location from the organization, owner and report ids, asking
            // the handler for getReportData.
            URL alternativeUrl = Handler.make(dataId, "getReportData");
            // If both URLs have the same external form, a retry would repeat the same failed load,
            // so a not-found message is shown instead.
            if (url.toExternalForm().equals(alternativeUrl.toExternalForm())) {
                // can't do any more, referring to the same resource as we've already tried and failed to load
                return handleError(getErrorMsg(argLookup.getReportUrl()));
            }

            try {
                print = _reportMgr.loadPrint(alternativeUrl);
            } catch (DtvReportLoadException e) {
                if (e.getCause() instanceof FileNotFoundException) {
                    return handleError(getErrorMsg(argLookup.getReportUrl()));
                }
                return handleError(e);
            } catch (Throwable thr) { return handleError(thr); }
        } catch (Throwable t) {
            // Catches only throwables other than DtvReportLoadException from the first loadPrint;
            // exceptions thrown inside the catch block above are not caught here.
            return handleError(t);
        }
        // Reached only when one of the two URLs produced a print.
        argReportInfo.setPrint(print);
        // The displayed title is the lookup's description, wrapped without translation.
        argReportInfo.setReportTitle(_formattables.getSimpleFormattable(argLookup.getDescription()));
        setScopedValue(ValueKeys.REPORT_INFO, argReportInfo);
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("REPORT_DISPLAY"));
    }

    @Override protected boolean showListIfOne() {
        return true;
    }

    /**
     * Builds the not-found message with the URL as a literal argument.
     */
    private IFormattable getErrorMsg(String argUrl) {
        IFormattable location = _formattables.getLiteral(argUrl);
        IFormattable msg = _formattables.getTranslatable("_reportProblemLoadingSavedNotFound",
                new IFormattable[]{location});
        return msg;
    }
}
