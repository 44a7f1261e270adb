/*
 * Asks the user which pages of a multi-page report to print and stores the answer as a PageRanges
 * attribute in the report's print request attribute set. isOperationApplicable runs the prompt
 * only when the report definition asks for a page-range prompt and the PDF has more than one page,
 * and getPromptArgs hands the page count to the prompt text. handlePromptResponse parses the reply
 * through parsePageRanges and parsePageRange and adds the result with setAttribute. A parse
 * failure sets INVALID_INPUT and shows the invalid-input prompt, and the next handleOpExec clears
 * that state before deferring to the superclass. Reversing the op restores the all-pages range.
 */
package dtv.pos.reporting.fill;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Prompt for optional page range for reports.
 */
public class PromptReportPageRangeOp extends AbstractPromptOp implements IReversibleOp {

    private static final Logger _logger = LogManager.getLogger(PromptReportPageRangeOp.class);
    /**
     * Covers page 1 through Integer.MAX_VALUE, meaning every page; used for an empty reply and
     * when the op is reversed.
     */
    protected static final Attribute DEFAULT =
            new PageRanges(new int[][]{{1, Integer.MAX_VALUE}});

    protected String DEFAULT_PROMPT_KEY = "OPS_PROMPT_REPORT_PAGE_RANGE";
    protected String DEFAULT_PROMPT_KEY_INVALID = "OPS_PROMPT_REPORT_PAGE_RANGE_INVALID";
    
    /**
     * Compared by reference in handleOpExec, so only this instance's own state object matches.
     */
    private final IOpState INVALID_INPUT = new OpState("INVALID_INPUT");
    /**
     * Relies on field order: DEFAULT_PROMPT_KEY is an instance field declared above, so it already
     * holds its value when this initializer runs.
     */
    private String promptKey_ = DEFAULT_PROMPT_KEY;
    private String promptKeyInvalid_ = DEFAULT_PROMPT_KEY_INVALID;

    /**
     * Returns the key currently in use, which differs from DEFAULT_PROMPT_KEY once a PromptKey
     * parameter has been set.
     */
    public String getDefaultPromptKey() {
        return promptKey_;
    }

    public String getPromptKeyInvalid() {
        return promptKeyInvalid_;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == INVALID_INPUT) {
            // Reset the state and re-prompt
            setOpState(null);
        }
        return super.handleOpExec(argEvent);
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        PrintRequestAttributeSet attributes = getAttributes();
        // An attribute set keeps one attribute per category, so adding DEFAULT replaces any page
        // range chosen earlier and undoing the op prints all pages again.
        attributes.add(DEFAULT);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response;

        if (argEvent == null) {
            // A null event gives a silent error without touching the attributes or the op state.
            response = HELPER.silentErrorResponse();
        } else {
            String data = argEvent.getStringData();
            // Starts as complete and is swapped for the invalid-input prompt only if parsing or
            // storing the range throws.
            response = HELPER.completeResponse();
            try {
                Attribute range = parsePageRanges(data);
                setAttribute(range);
                _logger.debug("Set page range [" + range + "]");
            } catch (RuntimeException ex) {
                _logger.warn("An exception was caught processing the report.", ex);
                setOpState(INVALID_INPUT);
                response = HELPER.getPromptResponse(getPromptKeyInvalid(), new IFormattable[0]);
            }
        }

        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        boolean configured = isConfiguredToPrint(reportInfo.getReportDefinition());
        boolean multiplePages = hasMultiplePages(reportInfo.getPrint());

        // Both conditions must hold: a single-page or missing PDF skips the prompt even when the
        // definition asks for it.
        return configured && multiplePages;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively; any other name is passed to the superclass.
        if ("PromptKey".equalsIgnoreCase(argName)) {
            setPromptKey(argValue);
        } else if ("PromptKeyInvalid".equalsIgnoreCase(argName)) {
            setPromptKeyInvalid(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public void setPromptKey(String argPromptKey) {
        promptKey_ = argPromptKey;
    }

    protected PrintRequestAttributeSet getAttributes() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        PrintRequestAttributeSet value = reportInfo.getPrinterRequestAttributes();
        // Creates an empty set and stores it on ReportInfo when none exists, so ranges added here
        // stay on the report rather than on a throwaway set.
        if (value == null) {
            value = new HashPrintRequestAttributeSet();
            reportInfo.setPrinterRequestAttributes(value);
        }
        if (_logger.isDebugEnabled()) {
            _logger.debug("Current attributes: " + value);
        }
        return value;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IFormattable result = IFormattable.EMPTY;
        Integer pages = reportInfo.getPrint().getNumberOfPages();
        result = _formattables.getSimpleFormattable(pages, FormatterType.INTEGER);
        // The report's page count is the only prompt argument.
        return new IFormattable[]{result};
    }

    protected boolean hasMultiplePages(PDDocument argPrint) {
        boolean result = false;

        if (argPrint != null) {
            int pages = argPrint.getNumberOfPages();
            _logger.debug("Found " + pages + " pages");
            // A null document counts as not multi-page.
            result = pages > 1;
        }

        return result;
    }

    protected boolean isConfiguredToPrint(ReportDefinition argReportDef) {
        boolean result = false;

        result = argReportDef.getPromptPageRange();

        return result;
    }

    /**
     * Accepts a string in the form {@code number} or {@code lower-upper}, representing a single page
     * or page range.
     *
     * @throws NumberFormatException if input is invalid
     */
    protected int[] parsePageRange(String argInput) {
        String[] pieces = StringUtils.split(argInput, '-');
        if (pieces.length > 2) {
            throw new NumberFormatException("Invalid range [" + argInput + "]");
        }
        // The array has one element for a single page and two for a range, and parsePageRanges
        // depends on that length.
        int[] result = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            result[i] = Integer.parseInt(pieces[i]);
        }
        if (_logger.isDebugEnabled()) {
            _logger.debug("Input=[" + argInput + "] output=[" + Arrays.toString(result) + "]");
        }
        return result;
    }

    /**
     * Accepts a comma-separated list of page ranges suitable for {@link #parsePageRange(String)}
     * as input. If the input string is empty or {@code null}, returns {@link #DEFAULT}. Otherwise
     * returns a {@link PageRanges} object containing all ranges that start within the report,
     * with upper bounds clipped to the report length. Throws if the input is invalid or no range
     * starts within the report.
     */
    protected Attribute parsePageRanges(String argInput) {
        Attribute result;

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        if (StringUtils.isEmpty(argInput)) {
            result = DEFAULT;
        } else {
            // Worked example with a 10-page report: "2-4,8-15,12" gives {2,4} and {8,10}, while 12
            // starts past page 10 and is dropped.
            int maxPage = reportInfo.getPrint().getNumberOfPages();
            String[] pieces = StringUtils.split(argInput, ',');
            List<int[]> ranges = new ArrayList<int[]>(pieces.length);
            for (String piece : pieces) {
                int[] range = parsePageRange(piece);
                // Ranges that start past the end are dropped rather than rejected, and a range
                // that straddles the end has its upper bound clipped to maxPage.
                if (range[0] > maxPage) {
                    range = null;
                } else if (range.length == 2 && range[1] > maxPage) {
                    range[1] = maxPage;
                }
                if (range != null) {
                    ranges.add(range);
                }
            }
            // If every range was dropped, for example "20" against 10 pages, throwing lets
            // handlePromptResponse show the invalid-input prompt.
            if (ranges.size() < 1) {
                throw new RuntimeException("No valid pages: report length is [" + maxPage
                        + "], input was [" + argInput + "]");
            }
            int[][] pageRanges = ranges.toArray(new int[ranges.size()][]);
            if (_logger.isDebugEnabled()) {
                _logger.debug("Input=[" + argInput + "] output=[" + Arrays.toString(pageRanges)
                        + "]");
            }
            result = new PageRanges(pageRanges);
        }

        return result;
    }

    protected void setAttribute(Attribute argAttribute) {
        PrintRequestAttributeSet attr = getAttributes();
        if (_logger.isDebugEnabled()) {
            _logger.debug("Setting attribute: " + argAttribute);
        }
        // Replaces any earlier PageRanges in the set, since a print attribute set keeps one value
        // per category.
        attr.add(argAttribute);
    }

    protected void setPromptKeyInvalid(String argPromptKey) {
        promptKeyInvalid_ = argPromptKey;
    }

}
