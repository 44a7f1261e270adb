/*
 * Reads report, data template, printer, print request and report group definitions once, on first
 * use, from each resource ClassPathUtils.getConfigFiles lists for ReportConfig.xml, into maps
 * keyed by upper-case name. Report fills are built from those definitions, either from a report
 * URL whose query carries the parameters or from explicit arguments. A report group starts each of
 * its reports in the background and attaches fill listeners that save or print the result. Saved
 * reports are PDF files plus lookup records, both read and written through DataFactory. Every read
 * of the maps goes through load under this manager's lock.
 */
package dtv.pos.framework.reporting;

import dtv.data2.access.DataFactory;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.config.EditModelMapConfigReader;
import dtv.pos.framework.reporting.config.ReportRunConfig;
import dtv.pos.framework.reporting.config.ReportingConfigException;
import dtv.pos.framework.reporting.fill.BackgroundPrintFillListener;
import dtv.pos.framework.reporting.fill.ReportFill;
import dtv.pos.framework.reporting.fill.ReportParams;
import dtv.pos.framework.reporting.type.ReportOutputFormat;
import dtv.pos.framework.reporting.type.ReportOwnerType;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.framework.reporting.type.SavedReportType;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.reporting.IReportHelper;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.iframework.reporting.IReportRunRule;
import dtv.util.ClassPathUtils;
import dtv.util.ObjectUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.com.ReportLookupId;
import dtv.xst.dao.trn.ITransactionReportData;
import dtv.xst.dao.trn.PosTransactionId;

import com.micros.xstore.config.report.DataTemplate;
import com.micros.xstore.config.report.ParameterType;
import com.micros.xstore.config.report.ReportColumn;
import com.micros.xstore.config.report.ReportDefinition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.w3c.dom.Element;

/**
 * The reports of the class path resource {@code config/ReportConfig.xml}:
 * <pre>
 * &lt;ReportConfig&gt;
 *   &lt;Printer name="REPORT" printerName="optional printer name"/&gt;
 *   &lt;PrintRequest name="DEFAULT" copies="1" media="na-letter" orientation="portrait"/&gt;
 *   &lt;DataTemplate name="T" query="NAMED_QUERY"&gt;
 *     &lt;Parameter name="dateRange" description="_rptDateRange" prompt="true" type="DATE_RANGE" default="TODAY"
 *                invoke="getStartDate,getEndDate" valueClass="..." choiceLoader="..." inputType="STRING"
 *                handler="...IParameterHandler"&gt;
 *       &lt;Modifier name="maxCharacters" value="10"/&gt; &lt;Property name="isoDate" value="..."/&gt;
 *     &lt;/Parameter&gt;
 *   &lt;/DataTemplate&gt;
 *   &lt;Report name="R" title="_rptTitle" message="_rptMessage" dataTemplate="T" printer="REPORT"
 *           printerRequestType="DEFAULT" promptPageRange="true" landscape="false" outputContextType="DOCUMENT"
 *           labelUsage="ITEM_TAG" labelColumns="3" labelRows="10"&gt;
 *     &lt;Column field="itemId" header="_item" width="20" format="MONEY"/&gt; &lt;Property name="mailto" value=""/&gt;
 *   &lt;/Report&gt;
 *   &lt;ReportGroup name="G"&gt; &lt;Run report="R" rule="...IReportRunRule" saveName="..." print="true"
 *                                 parameters="dateRange=YESTERDAY"/&gt; &lt;/ReportGroup&gt;
 * &lt;/ReportConfig&gt;
 * </pre>
 * Saved reports are files under the directory of the system property {@code dtv.reports.dir}
 * (default {@code res/data/reports}) with a lookup record (IReportLookup) each; they are listed by
 * the named query REPORT_LOOKUPS, and the report data of a transaction by TRANSACTION_REPORT_DATA.
 */
public class ReportMgr implements IReportMgr {

    /** The class path resource read. */
    public static final String RESOURCE = "config/ReportConfig.xml";

    private static final Logger logger_ = LogManager.getLogger(ReportMgr.class);
    private static final ReportMgr INSTANCE = new ReportMgr();

    /**
     * Report definitions by upper-case name, in the order first read; null until load finishes,
     * which is what load tests to know it has run.
     */
    private Map<String, ReportDefinition> _reports;
    private Map<String, DataTemplate> _templates;
    /**
     * Printer attribute sets by upper-case Printer name; each holds at most a PrinterName.
     */
    private Map<String, AttributeSet> _printers;
    private Map<String, PrintRequestAttributeSet> _requests;
    /**
     * Run lists by upper-case ReportGroup name, each in document order.
     */
    private Map<String, List<ReportRunConfig>> _groups;
    /**
     * Helper given to every URL-built fill and to explicit fills whose caller passes none.
     */
    private final IReportHelper _helper = new ReportHelper();

    /** @return the report manager (the Spring bean is this instance) */
    public static ReportMgr getInstance() {
        return INSTANCE;
    }

    /* ------------------------------------------------------------ configuration */

    @Override
    public synchronized ReportDefinition getReportDefinition(String argName) {
        load();
        // Keys were upper-cased in load, so "daily", "Daily" and "DAILY" find the same report; a
        // null or unknown name gives null.
        return (argName == null) ? null : _reports.get(argName.toUpperCase());
    }

    @Override
    public synchronized Object[] getLabelLayouts(LabelUsage argUsage) {
        load();
        List<ReportDefinition> layouts = new ArrayList<>();
        // Walks reports in load order; a null usage matches nothing and gives an empty array, and
        // labelUsage is compared to the enum name ignoring case, so "item_tag" matches ITEM_TAG.
        for (ReportDefinition d : _reports.values()) {
            if (argUsage != null && argUsage.name().equalsIgnoreCase(d.getLabelUsage())) {
                layouts.add(d);
            }
        }
        return layouts.toArray();
    }

    @Override
    public synchronized DataTemplate unmarshalDataTemplate(ReportDefinition argDefinition) throws ReportException {
        load();
        if (argDefinition == null) {
            throw new ReportException("no report definition");
        }
        // A report without a dataTemplate attribute gets a new empty template on each call rather
        // than an error.
        if (argDefinition.getDataTemplate() == null) {
            return new DataTemplate();
        }
        DataTemplate t = _templates.get(argDefinition.getDataTemplate().toUpperCase());
        if (t == null) {
            throw new ReportException("no data template [" + argDefinition.getDataTemplate() + "] for report ["
                    + argDefinition.getName() + "] in " + RESOURCE);
        }
        // The cached template itself is returned, so every caller asking for that name shares the
        // same object.
        return t;
    }

    @Override
    public synchronized AttributeSet getPrinterServiceAttributes(String argName) {
        load();
        // Unlike print requests, the stored set itself is returned, not a copy.
        return (argName == null) ? null : _printers.get(argName.toUpperCase());
    }

    @Override
    public synchronized PrintRequestAttributeSet getPrintRequestAttributes(String argName) {
        load();
        PrintRequestAttributeSet a = (argName == null) ? null : _requests.get(argName.toUpperCase());
        // Returned as a copy so a caller can add attributes without changing the configured set
        // that later calls hand out.
        return (a == null) ? null : new HashPrintRequestAttributeSet(a);
    }

    /**
     * Callers must hold this manager's lock; every caller shown does, through a synchronized
     * method or block.
     */
    private void load() {
        if (_reports != null) {
            return;
        }
        Map<String, ReportDefinition> reports = new LinkedHashMap<>();
        Map<String, DataTemplate> templates = new HashMap<>();
        Map<String, AttributeSet> printers = new HashMap<>();
        Map<String, PrintRequestAttributeSet> requests = new HashMap<>();
        Map<String, List<ReportRunConfig>> groups = new HashMap<>();
        // Later resources override earlier ones entry by entry: an element whose name was already
        // read replaces it, and a replaced report keeps its original position in the ordered map.
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            try (InputStream in = ReportMgr.class.getClassLoader().getResourceAsStream(resource)) {
                if (in != null) {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                    for (Element e : EditModelMapConfigReader.children(root, "Printer")) {
                        HashAttributeSet set = new HashAttributeSet();
                        // DOM getAttribute returns an empty string for a missing attribute, so an
                        // absent or empty printerName leaves the set empty.
                        if (!e.getAttribute("printerName").isEmpty()) {
                            set.add(new PrinterName(e.getAttribute("printerName"), null));
                        }
                        printers.put(e.getAttribute("name").toUpperCase(), set);
                    }
                    for (Element e : EditModelMapConfigReader.children(root, "PrintRequest")) {
                        requests.put(e.getAttribute("name").toUpperCase(), readRequest(e));
                    }
                    for (Element e : EditModelMapConfigReader.children(root, "DataTemplate")) {
                        DataTemplate t = readTemplate(e);
                        templates.put(t.getName().toUpperCase(), t);
                    }
                    for (Element e : EditModelMapConfigReader.children(root, "Report")) {
                        ReportDefinition d = readReport(e);
                        reports.put(d.getName().toUpperCase(), d);
                    }
                    for (Element g : EditModelMapConfigReader.children(root, "ReportGroup")) {
                        List<ReportRunConfig> runs = new ArrayList<>();
                        for (Element r : EditModelMapConfigReader.children(g, "Run")) {
                            ReportRunConfig run = new ReportRunConfig();
                            run.setReportName(r.getAttribute("report"));
                            run.setRuleClass(attr(r, "rule"));
                            run.setSaveName(attr(r, "saveName"));
                            run.setPrint(Boolean.parseBoolean(r.getAttribute("print")));
                            run.setParameters(attr(r, "parameters"));
                            runs.add(run);
                        }
                        groups.put(g.getAttribute("name").toUpperCase(), runs);
                    }
                }
                else {
                    logger_.warn("no {} on the class path", resource);
                }
            }
            catch (Exception ex) {
                // Any read or parse failure, including a bad number in copies, labelColumns,
                // labelRows or width, aborts the whole load with the fields untouched.
                throw new IllegalStateException("cannot read " + resource, ex);
            }
        }
        _templates = templates;
        _printers = printers;
        _requests = requests;
        _groups = groups;
        // Assigned only after every resource was read, so a failed load leaves all maps null and a
        // later call reloads from scratch; _reports, the flag load tests, comes last.
        _reports = reports;
    }

    private static PrintRequestAttributeSet readRequest(Element argElement) {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        if (!argElement.getAttribute("copies").isEmpty()) {
            // Copies needs a value of at least 1; zero, a negative or a non-numeric value throws
            // and fails the load.
            set.add(new Copies(Integer.parseInt(argElement.getAttribute("copies").trim())));
        }
        // Orientation and media accept only the listed values, ignoring case; any other value, or
        // none, adds no attribute.
        if ("landscape".equalsIgnoreCase(argElement.getAttribute("orientation"))) {
            set.add(OrientationRequested.LANDSCAPE);
        }
        else if ("portrait".equalsIgnoreCase(argElement.getAttribute("orientation"))) {
            set.add(OrientationRequested.PORTRAIT);
        }
        String media = argElement.getAttribute("media");
        if ("na-letter".equalsIgnoreCase(media)) {
            set.add(MediaSizeName.NA_LETTER);
        }
        else if ("iso-a4".equalsIgnoreCase(media)) {
            set.add(MediaSizeName.ISO_A4);
        }
        else if ("na-legal".equalsIgnoreCase(media)) {
            set.add(MediaSizeName.NA_LEGAL);
        }
        return set;
    }

    private static DataTemplate readTemplate(Element argElement) {
        DataTemplate t = new DataTemplate();
        t.setName(argElement.getAttribute("name"));
        t.setQuery(attr(argElement, "query"));
        for (Element e : EditModelMapConfigReader.children(argElement, "Parameter")) {
            ParameterType p = new ParameterType();
            p.setName(e.getAttribute("name"));
            p.setParameterDescription(attr(e, "description"));
            p.setIsForPrompting(Boolean.parseBoolean(e.getAttribute("prompt")));
            p.setComponentType(attr(e, "type"));
            p.setValueClass(attr(e, "valueClass"));
            p.setDefaultValue(attr(e, "default"));
            p.setChoiceLoader(attr(e, "choiceLoader"));
            p.setInputType(attr(e, "inputType"));
            p.setHandlerClass(attr(e, "handler"));
            // invoke lists method chains split on commas with blanks dropped, so "getStartDate,
            // ,getEndDate" gives [getStartDate, getEndDate]; parseParameters stores each chain's
            // result as an extra parameter.
            if (e.hasAttribute("invoke")) {
                List<String> methods = new ArrayList<>();
                for (String m : e.getAttribute("invoke").split(",")) {
                    if (!m.trim().isEmpty()) {
                        methods.add(m.trim());
                    }
                }
                p.setInvokeMethods(methods);
            }
            // A repeated modifier or property name keeps the last value put.
            for (Element m : EditModelMapConfigReader.children(e, "Modifier")) {
                p.getFieldModifiers().put(m.getAttribute("name"), m.getAttribute("value"));
            }
            for (Element m : EditModelMapConfigReader.children(e, "Property")) {
                p.getHandlerProperties().put(m.getAttribute("name"), m.getAttribute("value"));
            }
            t.getParameters().getParameters().add(p);
        }
        return t;
    }

    private static ReportDefinition readReport(Element argElement) {
        ReportDefinition d = new ReportDefinition();
        d.setName(argElement.getAttribute("name"));
        d.setTitle(attr(argElement, "title"));
        d.setPromptMessage(attr(argElement, "message"));
        d.setDataTemplate(attr(argElement, "dataTemplate"));
        d.setPrinter(attr(argElement, "printer"));
        d.setPrinterRequestType(attr(argElement, "printerRequestType"));
        d.setPromptPageRange(Boolean.parseBoolean(argElement.getAttribute("promptPageRange")));
        d.setLandscape(Boolean.parseBoolean(argElement.getAttribute("landscape")));
        d.setLabelUsage(attr(argElement, "labelUsage"));
        // Set only when present, leaving the definition's own value untouched otherwise.
        if (argElement.hasAttribute("outputContextType")) {
            d.setOutputContextType(argElement.getAttribute("outputContextType"));
        }
        if (argElement.hasAttribute("labelColumns")) {
            // Label grid sizes are trimmed before parsing, so " 3 " reads as 3; a non-number fails
            // the whole load.
            d.setLabelColumnCount(Integer.valueOf(argElement.getAttribute("labelColumns").trim()));
        }
        if (argElement.hasAttribute("labelRows")) {
            d.setLabelRowCount(Integer.valueOf(argElement.getAttribute("labelRows").trim()));
        }
        for (Element c : EditModelMapConfigReader.children(argElement, "Column")) {
            ReportColumn col = new ReportColumn();
            col.setField(attr(c, "field"));
            col.setHeader(attr(c, "header"));
            col.setFormat(attr(c, "format"));
            if (c.hasAttribute("width")) {
                col.setWidth(Integer.parseInt(c.getAttribute("width").trim()));
            }
            d.getColumns().add(col);
        }
        for (Element p : EditModelMapConfigReader.children(argElement, "Property")) {
            d.getProperties().put(p.getAttribute("name"), p.getAttribute("value"));
        }
        return d;
    }

    /**
     * Keeps a missing attribute as null, unlike getAttribute, so an unset option stays distinct
     * from an empty one.
     */
    private static String attr(Element argElement, String argName) {
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : null;
    }

    /* ------------------------------------------------------------ fills */

    @Override
    public IReportFill makeReportFill(URL argUrl) {
        String name = argUrl.getHost();
        if (name == null || name.isEmpty()) {
            name = argUrl.getPath().replace("/", "");
        }
        ReportDefinition def = getReportDefinition(name);
        DataTemplate template = null;
        try {
            // An unknown name leaves both definition and template null and still yields a fill; a
            // template error is only logged.
            template = (def == null) ? null : unmarshalDataTemplate(def);
        }
        catch (ReportException ex) {
            logger_.error("report [{}] has no data template", name, ex);
        }
        Map<String, Object> params = parseParameters(argUrl.getQuery(), template);
        // URL-built fills always produce PDF with the definition's configured printer and print
        // request, no data source and the default helper.
        ReportFill fill = new ReportFill(def, template, params, ReportOutputFormat.PDF,
                (def == null) ? null : getPrinterServiceAttributes(def.getPrinter()),
                (def == null) ? null : getPrintRequestAttributes(def.getPrinterRequestType()), null, _helper);
        fill.setDescription(name);
        return fill;
    }

    /**
     * Reads the parameters of a report URL query, typed by the template's parameters (dates, ranges),
     * with the derived parameters of their method chains.
     */
    private static Map<String, Object> parseParameters(String argQuery, DataTemplate argTemplate) {
        Map<String, Object> params = new HashMap<>();
        String query = (argQuery == null) ? "" : argQuery;
        if (argTemplate != null) {
            for (ParameterType p : argTemplate.getParameters().getParameters()) {
                // Defaults go in front of the query so that a URL value, read later, overwrites
                // them: default TODAY with query dateRange=YESTERDAY gives
                // dateRange=TODAY&dateRange=YESTERDAY, and YESTERDAY is kept. Defaults pass
                // through the same split on '&' and URL decoding as the query.
                if (p.getDefaultValue() != null) {
                    query = p.getName() + "=" + p.getDefaultValue() + (query.isEmpty() ? "" : "&" + query);
                }
            }
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pieces with no '=' or an empty name, including the single empty piece of an
            // empty query; "a=" gives a with empty text.
            if (eq <= 0) {
                continue;
            }
            String key = decode(pair.substring(0, eq));
            String text = decode(pair.substring(eq + 1));
            ParameterType type = null;
            if (argTemplate != null) {
                for (ParameterType p : argTemplate.getParameters().getParameters()) {
                    // Names match ignoring case and the loop does not stop, so among duplicate
                    // names the last template parameter wins.
                    if (p.getName().equalsIgnoreCase(key)) {
                        type = p;
                    }
                }
            }
            // Without a template parameter the type is guessed from the key's ending: startDate as
            // DATE, salesDateRange as DATE_RANGE, anything else as TEXT.
            ReportParamComponentType ct = (type == null) ? guessType(key)
                    : ReportParamComponentType.forName(type.getComponentType());
            Object value = ReportParams.toValue(ct, text);
            // The map keeps the key as written in the URL, not the template's spelling.
            params.put(key, value);
            if (type != null && value != null) {
                for (String m : type.getInvokeMethods()) {
                    Object derived = ObjectUtils.invokeMethodChain(m, value, "report URL parameter " + key);
                    if (derived != null) {
                        // Each chain's non-null result is stored under the key, an underscore and
                        // the chain with dots made underscores: key dateRange with chain
                        // getStart.getTime gives dateRange_getStart_getTime.
                        params.put((key + "_" + m).replace('.', '_'), derived);
                    }
                }
            }
        }
        return params;
    }

    private static ReportParamComponentType guessType(String argKey) {
        String k = argKey.toLowerCase();
        if (k.endsWith("daterange")) {
            return ReportParamComponentType.DATE_RANGE;
        }
        return k.endsWith("date") ? ReportParamComponentType.DATE : ReportParamComponentType.TEXT;
    }

    private static String decode(String argText) {
        try {
            // URLDecoder also turns '+' into a space, so "a+b" reads as "a b"; every Java platform
            // supports UTF-8, so the fallback only satisfies the checked exception.
            return URLDecoder.decode(argText, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return argText;
        }
    }

    @Override
    public IReportFill makeReportFill(ReportDefinition argDefinition, Map<String, Object> argParameters,
            ReportOutputFormat argFormat, AttributeSet argPrinterAttributes,
            PrintRequestAttributeSet argRequestAttributes, Object argDataSource, IReportHelper argHelper) {
        DataTemplate template = null;
        try {
            // A null definition throws here and is logged like a missing template, so the fill is
            // still made, with a null template.
            template = unmarshalDataTemplate(argDefinition);
        }
        catch (ReportException ex) {
            logger_.warn("report [{}] has no data template", (argDefinition == null) ? null : argDefinition.getName());
        }
        return new ReportFill(argDefinition, template, argParameters, argFormat, argPrinterAttributes,
                argRequestAttributes, argDataSource, (argHelper == null) ? _helper : argHelper);
    }

    @Override
    public void fillReport(IReportFill argFill) {
        // Starts the given fill as it is; argFill must not be null.
        argFill.start();
    }

    @Override
    public void cancelReport(IReportFill argFill) {
        // A null fill is ignored.
        if (argFill != null) {
            argFill.cancel();
        }
    }

    @Override
    public PDDocument loadPrint(URL argUrl) throws DtvReportLoadException {
        // The stream is closed once PDFBox has read it; the caller owns the returned document and
        // must close it.
        try (InputStream in = argUrl.openStream()) {
            return PDDocument.load(in);
        }
        catch (IOException ex) {
            throw new DtvReportLoadException("cannot read report " + argUrl, ex);
        }
    }

    @Override
    public void runBackgroupReportGroup(String argGroupName) throws ReportingConfigException {
        List<ReportRunConfig> runs;
        // Only the group lookup runs under the lock; the reports start outside it, and
        // getReportDefinition and the fill factory take the lock again as they need it.
        synchronized (this) {
            load();
            runs = (argGroupName == null) ? null : _groups.get(argGroupName.toUpperCase());
        }
        if (runs == null) {
            throw new ReportingConfigException("no report group [" + argGroupName + "] in " + RESOURCE);
        }
        for (final ReportRunConfig run : runs) {
            // A run whose rule is unmet or cannot be checked is skipped.
            if (!isRuleMet(run)) {
                continue;
            }
            ReportDefinition def = getReportDefinition(run.getReportName());
            // An unknown report name skips that run with a warning rather than failing the group.
            if (def == null) {
                logger_.warn("report group [{}] names unknown report [{}]", argGroupName, run.getReportName());
                continue;
            }
            try {
                String query = (run.getParameters() == null) ? "" : "?" + run.getParameters();
                // The JVM has no handler for the report protocol, so without this handler the URL
                // constructor would throw MalformedURLException.
                IReportFill fill = makeReportFill(new URL(null, "report://" + def.getName() + query, new NoStreamHandler()));
                fill.setIsBackground(true);
                if (run.getSaveName() != null) {
                    // Listeners are added before start so they are in place before the fill can
                    // end.
                    fill.addFillListener(new SaveListener(run.getSaveName()));
                }
                if (run.isPrint()) {
                    fill.addFillListener(new BackgroundPrintFillListener(fill, null));
                }
                fill.start();
            }
            catch (IOException ex) {
                // A bad URL is logged and the remaining runs still go ahead.
                logger_.error("cannot run report [{}]", run.getReportName(), ex);
            }
        }
    }

    private static boolean isRuleMet(ReportRunConfig argRun) {
        // A run without a rule class always runs.
        if (argRun.getRuleClass() == null) {
            return true;
        }
        try {
            // The rule class needs a no-argument constructor this class can call, and must
            // implement IReportRunRule.
            IReportRunRule rule =
                    (IReportRunRule) Class.forName(argRun.getRuleClass()).getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(rule);
            return rule.isRuleMet(argRun);
        }
        catch (ReflectiveOperationException | RuntimeException ex) {
            logger_.error("cannot check run rule [{}]", argRun.getRuleClass(), ex);
            // Failing to load, build or cast the rule, or an exception from the rule itself,
            // counts as unmet.
            return false;
        }
    }

    /** Saves a background report as a store report once filled. */
    private final class SaveListener implements IReportFillListener {
        /**
         * The name the report is saved under.
         */
        private final String _name;

        SaveListener(String argName) {
            _name = argName;
        }

        /** The fill was cancelled: nothing is saved under the name, which the log tells. */
        @Override
        public void fillCanceled(IReportFill argReport) {
            logger_.warn("report [{}] was cancelled; it is not saved as [{}]", argReport.getDescription(), _name);
        }

        /** The fill failed: nothing is saved under the name; the log tells why. */
        @Override
        public void fillFailed(IReportFill argReport) {
            logger_.error("report [{}] failed; it is not saved as [{}]", argReport.getDescription(), _name,
                    argReport.getFailure());
        }

        @Override
        public void fillFinished(IReportFill argReport) {
            // Only a PDFBox document result is saved; any other result is skipped without a log
            // entry.
            if (argReport.getResults() instanceof PDDocument) {
                try {
                    // Background saves belong to the store named by the dtv.location.storeNumber
                    // property.
                    saveStoreReport(_name, (PDDocument) argReport.getResults(), storeId());
                }
                catch (IOException ex) {
                    logger_.error("cannot save report [{}]", _name, ex);
                }
            }
        }
    }

    /** A handler for "report:" URLs made here; they are never opened. */
    private static final class NoStreamHandler extends java.net.URLStreamHandler {
        @Override
        protected java.net.URLConnection openConnection(URL argUrl) throws IOException {
            throw new IOException("a report URL cannot be opened: " + argUrl);
        }
    }

    /* ------------------------------------------------------------ saved reports */

    @Override
    public IFormattable[] getPromptInformation(IReportLookup argLookup) {
        FormattableFactory ff = FormattableFactory.getInstance();
        // First the description, or the report id when there is none, then the owner id, each as
        // literal text with no translation.
        return new IFormattable[] {
                ff.getLiteral((argLookup.getDescription() == null) ? argLookup.getReportId() : argLookup.getDescription()),
                ff.getLiteral(argLookup.getOwnerId())};
    }

    @Override
    public void deleteSaved(IReportLookup argLookup) {
        if (argLookup == null) {
            return;
        }
        String url = argLookup.getReportUrl();
        // Only a file: URL names a file to remove.
        if (url != null && url.startsWith("file:")) {
            try {
                File f = new File(new URL(url).toURI());
                if (f.exists() && !f.delete()) {
                    logger_.warn("cannot delete saved report file {}", f);
                }
            }
            catch (Exception ex) {
                // A file that cannot be found or removed is only logged; the lookup record is
                // deleted either way.
                logger_.warn("cannot delete saved report file {}", url, ex);
            }
        }
        ((IDataModelImpl) argLookup).getDAO().setObjectState(DaoState.DELETED.intVal());
        // Persists the DELETED state set just above; the lookup must be an IDataModelImpl for that
        // cast to work.
        DataFactory.makePersistent(argLookup);
    }

    @Override
    public IReportLookup[] getSavedReports(String argStoreId, String argUserId) {
        Map<String, Object> params = new HashMap<>();
        // These keys must match the parameter names of the REPORT_LOOKUPS query.
        params.put("argStoreId", argStoreId);
        params.put("argUserId", argUserId);
        List<IReportLookup> list =
                DataFactory.getObjectByQueryNoThrow(new QueryKey<>("REPORT_LOOKUPS", IReportLookup.class), params);
        return list.toArray(new IReportLookup[list.size()]);
    }

    @Override
    public ITransactionReportData[] getReports(PosTransactionId argTransactionId, String argReportId) {
        Map<String, Object> params = new HashMap<>();
        // The five transaction key fields select one transaction, and argReportId selects its
        // report data.
        params.put("argOrganizationId", argTransactionId.getOrganizationId());
        params.put("argRetailLocationId", argTransactionId.getRetailLocationId());
        params.put("argBusinessDate", argTransactionId.getBusinessDate());
        params.put("argWorkstationId", argTransactionId.getWorkstationId());
        params.put("argTransactionSequence", argTransactionId.getTransactionSequence());
        params.put("argReportId", argReportId);
        List<ITransactionReportData> list = DataFactory.getObjectByQueryNoThrow(
                new QueryKey<>("TRANSACTION_REPORT_DATA", ITransactionReportData.class), params);
        return list.toArray(new ITransactionReportData[list.size()]);
    }

    @Override
    public void saveStoreReport(String argName, PDDocument argPrint, String argStoreId) throws IOException {
        // Store and user reports differ only in owner type, which is also a directory level of the
        // saved file.
        savePrint(argName, argPrint, ReportOwnerType.STORE, argStoreId);
    }

    @Override
    public void saveUserReport(String argName, PDDocument argPrint, String argUserId) throws IOException {
        savePrint(argName, argPrint, ReportOwnerType.USER, argUserId);
    }

    @Override
    public void saveStoreReportCriteria(String argName, URL argCriteria, String argStoreId) throws IOException {
        // Criteria are saved as a lookup only, with the URL text as its report URL; no file is
        // written.
        saveLookup(argName, SavedReportType.REPORT_CRITERIA, argCriteria.toString(), ReportOwnerType.STORE, argStoreId);
    }

    @Override
    public void saveUserReportCriteria(String argName, URL argCriteria, String argUserId) throws IOException {
        saveLookup(argName, SavedReportType.REPORT_CRITERIA, argCriteria.toString(), ReportOwnerType.USER, argUserId);
    }

    private void savePrint(String argName, PDDocument argPrint, ReportOwnerType argOwnerType, String argOwnerId)
            throws IOException {
        // Directory is dtv.reports.dir (default res/data/reports), then the owner type name, then
        // the owner id; a null owner id becomes a directory named "null".
        File dir = new File(new File(System.getProperty("dtv.reports.dir", "res/data/reports"), argOwnerType.name()),
                String.valueOf(argOwnerId));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make directory " + dir);
        }
        // Every character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore: "Daily Sales 1/2" for store 101 gives
        // res/data/reports/STORE/101/Daily_Sales_1_2.pdf.
        File file = new File(dir, argName.replaceAll("[^A-Za-z0-9._-]", "_") + ".pdf");
        argPrint.save(file);
        // The lookup is written only after the file was saved, and an existing file of the same
        // name is replaced.
        saveLookup(argName, SavedReportType.PDF_PRINT, file.toURI().toURL().toString(), argOwnerType, argOwnerId);
    }

    private static void saveLookup(String argName, SavedReportType argType, String argUrl, ReportOwnerType argOwnerType,
            String argOwnerId) throws IOException {
        try {
            ReportLookupId id = new ReportLookupId();
            id.setOwnerId(argOwnerId);
            id.setOwnerType(argOwnerType.name());
            id.setReportId(argName);
            // Saving with the same owner id, owner type and name updates the existing lookup
            // instead of adding a second one.
            IReportLookup lookup = DataFactory.getObjectByIdNoThrow(id);
            if (lookup == null) {
                lookup = DataFactory.createObject(id, IReportLookup.class);
            }
            lookup.setRecordType(argType.name());
            lookup.setDescription(argName);
            lookup.setReportUrl(argUrl);
            DataFactory.makePersistent(lookup);
        }
        catch (RuntimeException ex) {
            // Persistence failures surface as IOException, the exception the save methods declare.
            throw new IOException("cannot save report lookup " + argName, ex);
        }
    }

    private static String storeId() {
        // Store number for background saves; "0" when the property is unset.
        return System.getProperty("dtv.location.storeNumber", "0");
    }

    @Override
    public String toString() {
        // Shows the loaded report names upper-cased, e.g. ReportMgr[R, S]; just ReportMgr before
        // the first load.
        return "ReportMgr" + ((_reports == null) ? "" : Arrays.toString(_reports.keySet().toArray()));
    }
}
