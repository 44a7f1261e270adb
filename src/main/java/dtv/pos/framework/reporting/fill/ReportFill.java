/*
 * Runs one report on a daemon thread. start() creates the thread, run() calls fill(), and end()
 * sets the final status and notifies the listeners once. fill() adds the common parameters to the
 * shared parameter map and lets each handler of the template compute its parameter into that map.
 * It then takes rows from the given data source or the template's query and writes the PDF.
 * cancel() sets a flag and interrupts the thread, or ends an unstarted fill at once. Status,
 * results and failure are volatile because the fill thread writes them and other threads read
 * them.
 */
package dtv.pos.framework.reporting.fill;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.ReportException;
import dtv.pos.framework.reporting.ReportFillStatus;
import dtv.pos.framework.reporting.config.ReportDefinitionHelper;
import dtv.pos.framework.reporting.dataset.IParameterHandler;
import dtv.pos.framework.reporting.type.ReportOutputFormat;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.reporting.IReportHelper;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.temp.InjectionHammer;

import com.micros.xstore.config.report.DataTemplate;
import com.micros.xstore.config.report.ParameterType;
import com.micros.xstore.config.report.ReportDefinition;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * One run of a report, on its own thread: the parameter handlers of the data template compute their
 * parameters, the rows come from the data source handed over (a collection or array) or from the
 * template's named query run with the parameters, and the report is written as a PDF document
 * (a table of the report's columns, or a sheet of labels).
 */
public class ReportFill implements IReportFill, Runnable {

    private static final Logger logger_ = LogManager.getLogger(ReportFill.class);
    /**
     * This counter is shared by all fills and changed only through the synchronized
     * nextThreadIndex, so every thread name carries a distinct number.
     */
    private static int threadIndex_ = 0;

    private final ReportDefinition _definition;
    private final DataTemplate _template;
    private final Map<String, Object> _parameters;
    private final ReportOutputFormat _format;
    private final AttributeSet _printerAttributes;
    private final PrintRequestAttributeSet _requestAttributes;
    private final Object _dataSource;
    private final IReportHelper _helper;
    /**
     * The list is copy-on-write, so listeners can be added or removed while end() is iterating
     * them on the fill thread.
     */
    private final List<IReportFillListener> _listeners = new CopyOnWriteArrayList<>();
    /**
     * This flag guards end(), so listeners hear of a fill once even when cancel() and run() both
     * try to end it.
     */
    private final AtomicBoolean _ended = new AtomicBoolean();
    /**
     * The status moves from NEW to PENDING in start(), then to SUCCESS, FAILED or CANCELED in
     * end(). setStatus can also change it.
     */
    private volatile ReportFillStatus _status = ReportFillStatus.NEW;
    /**
     * The field is volatile so that run() on the fill thread sees a cancel() made on another
     * thread.
     */
    private volatile boolean _canceled;
    private volatile Object _results;
    private volatile Throwable _failure;
    /**
     * start() reads this flag, so it only lowers the thread priority if it is set before start()
     * is called.
     */
    private boolean _background;
    private String _description;
    /**
     * The thread is written under the object lock in start(). A null value means the fill was
     * never started.
     */
    private Thread _thread;

    /**
     * @param argDefinition the report (null makes a fill that fails)
     * @param argTemplate its data template, or null
     * @param argParameters the parameters (the map is used, not copied)
     * @param argFormat the output format
     * @param argPrinterAttributes the printer attributes, or null
     * @param argRequestAttributes the print request attributes, or null
     * @param argDataSource the rows, or null to run the template's query
     * @param argHelper the report helper, or null
     */
    public ReportFill(ReportDefinition argDefinition, DataTemplate argTemplate, Map<String, Object> argParameters,
            ReportOutputFormat argFormat, AttributeSet argPrinterAttributes,
            PrintRequestAttributeSet argRequestAttributes, Object argDataSource, IReportHelper argHelper) {
        _definition = argDefinition;
        _template = argTemplate;
        // The caller's map is kept, so it receives the common and handler parameters.
        // cleanupParameters removes only the common ones.
        _parameters = (argParameters == null) ? new HashMap<>() : argParameters;
        _format = (argFormat == null) ? ReportOutputFormat.PDF : argFormat;
        _printerAttributes = argPrinterAttributes;
        _requestAttributes = argRequestAttributes;
        _dataSource = argDataSource;
        _helper = argHelper;
        // The description names the thread and appears in every log message. setDescription
        // replaces it.
        _description = (argDefinition == null) ? "unknown report" : argDefinition.getName();
    }

    /**
     * Takes out of a parameter map what a fill put there for itself (the common parameters).
     * @param argParameters a parameter map, may be null
     */
    public static void cleanupParameters(Map<String, Object> argParameters) {
        if (argParameters != null) {
            // Every key of CommonReportParameters is removed, while entries added by parameter
            // handlers stay in the map.
            for (CommonReportParameters p : CommonReportParameters.values()) {
                argParameters.remove(p.getName());
            }
        }
    }

    @Override
    public ReportDefinition getReportDefinition() {
        return _definition;
    }

    @Override
    public Map<String, Object> getParameters() {
        return _parameters;
    }

    /** @return the output format */
    public ReportOutputFormat getFormat() {
        return _format;
    }

    /** @return the printer attributes, or null */
    public AttributeSet getPrinterAttributes() {
        return _printerAttributes;
    }

    /** @return the print request attributes, or null */
    public PrintRequestAttributeSet getRequestAttributes() {
        return _requestAttributes;
    }

    @Override
    public ReportFillStatus getStatus() {
        return _status;
    }

    @Override
    public void setStatus(ReportFillStatus argStatus) {
        _status = argStatus;
    }

    @Override
    public Object getResults() {
        return _results;
    }

    @Override
    public Throwable getFailure() {
        return _failure;
    }

    @Override
    public boolean isBackground() {
        return _background;
    }

    @Override
    public void setIsBackground(boolean argBackground) {
        _background = argBackground;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    @Override
    public void addFillListener(IReportFillListener argListener) {
        if (argListener != null) {
            _listeners.add(argListener);
        }
    }

    @Override
    public void removeFillListener(IReportFillListener argListener) {
        _listeners.remove(argListener);
    }

    @Override
    public synchronized void start() {
        // A second call to start() does nothing, so a fill never runs on more than one thread.
        if (_thread != null) {
            return;
        }
        // The status only moves from NEW, so a status set beforehand through setStatus is kept.
        if (_status == ReportFillStatus.NEW) {
            _status = ReportFillStatus.PENDING;
        }
        _thread = new Thread(this, "ReportFill-" + nextThreadIndex() + "-" + _description);
        // A daemon thread does not keep the JVM running after the other threads end.
        _thread.setDaemon(true);
        if (_background) {
            _thread.setPriority(Thread.MIN_PRIORITY);
        }
        _thread.start();
    }

    private static synchronized int nextThreadIndex() {
        // The counter is pre-incremented, so the first thread is named "ReportFill-1-...".
        return ++threadIndex_;
    }

    @Override
    public void cancel() {
        _canceled = true;
        Thread t;
        synchronized (this) {
            // The thread is read under the same lock that start() writes it under.
            t = _thread;
        }
        if (t == null) {
            // A fill that was never started ends at once as CANCELED. If it is started later, its
            // run still stops on the flag, and _ended keeps listeners from hearing a second time.
            end(ReportFillStatus.CANCELED);
        }
        else {
            // The interrupt reaches code that is waiting. fill() itself checks the flag only after
            // the rows are read.
            t.interrupt();
        }
    }

    @Override
    public void run() {
        PDDocument doc = null;
        try {
            doc = fill();
            // A cancel that arrives after fill() has checked the flag still wins here. The
            // finished document is closed and never exposed.
            if (_canceled) {
                doc.close();
                end(ReportFillStatus.CANCELED);
            }
            else {
                // The results are set before end(), so fillFinished can read them.
                _results = doc;
                end(ReportFillStatus.SUCCESS);
            }
        }
        catch (Throwable ex) {
            // Once a cancel is requested, any throwable counts as a cancel rather than a failure
            // and is not logged. This includes the InterruptedException that fill() throws.
            if (_canceled) {
                end(ReportFillStatus.CANCELED);
            }
            else {
                logger_.error("report [{}] failed", _description, ex);
                // The failure is set before end() so that fillFailed can report it.
                _failure = ex;
                end(ReportFillStatus.FAILED);
            }
        }
    }

    private void end(ReportFillStatus argStatus) {
        if (!_ended.compareAndSet(false, true)) {
            return;
        }
        _status = argStatus;
        for (IReportFillListener l : _listeners) {
            try {
                // Only RuntimeExceptions from listeners are caught and logged, so a throwing
                // listener does not stop the others from being notified.
                if (argStatus == ReportFillStatus.SUCCESS) {
                    l.fillFinished(this);
                }
                else if (argStatus == ReportFillStatus.FAILED) {
                    l.fillFailed(this);
                }
                else {
                    l.fillCanceled(this);
                }
            }
            catch (RuntimeException ex) {
                logger_.error("report fill listener failed", ex);
            }
        }
    }

    /**
     * Fills the report.
     * @return the document
     * @throws Exception if it cannot be filled
     */
    protected PDDocument fill() throws Exception {
        // This exception reaches run(), which ends the fill as FAILED with it as the failure.
        if (_definition == null) {
            throw new ReportException("no report definition for [" + _description + "]");
        }
        OutputContextType context = OutputContextType.forName(_definition.getOutputContextType());
        // A missing or unknown output context name falls back to DOCUMENT, which is then used to
        // format the title, the parameter labels and the handlers' output.
        if (context == null) {
            context = OutputContextType.DOCUMENT;
        }
        String title = ReportDefinitionHelper.getFormattableTitle(_definition, null).toString(context);
        // The common parameters go in before the handlers run, so handlers can read them. The
        // helper value may be null.
        _parameters.put(CommonReportParameters.REPORT_HELPER.getName(), _helper);
        _parameters.put(CommonReportParameters.REPORT_TITLE.getName(), title);
        _parameters.put(CommonReportParameters.REPORT_RUN_DATE.getName(), new Date());
        _parameters.put(CommonReportParameters.REPORT_OUTPUT_CONTEXT.getName(), context);
        // Handlers write into the same map, so the query in rows() sees the values they computed.
        runHandlers(context);
        List<?> rows = rows();
        // The flag is checked after the query, which may be the slowest step, and before the PDF
        // is built.
        if (_canceled) {
            throw new InterruptedException("canceled");
        }
        return ReportPdfWriter.write(_definition, title, shownParameters(context), rows, context);
    }

    /* The parameters the report's heading tells of: those described in the data template, under their descriptions
     * (the others, and the values derived from them, are the query's own). */
    private Map<String, Object> shownParameters(OutputContextType argContext) {
        // A LinkedHashMap keeps the template's parameter order for the heading. Two parameters
        // whose descriptions translate alike share one key, and the later one wins.
        Map<String, Object> shown = new LinkedHashMap<>();
        if (_template != null && _template.getParameters() != null) {
            for (ParameterType p : _template.getParameters().getParameters()) {
                // A parameter without a description, or whose value is null, is left out of the
                // heading.
                if (p.getParameterDescription() != null && _parameters.get(p.getName()) != null) {
                    shown.put(FormattableFactory.getInstance().getTranslatable(p.getParameterDescription())
                            .toString(argContext), _parameters.get(p.getName()));
                }
            }
        }
        return shown;
    }

    private void runHandlers(OutputContextType argContext) throws ReflectiveOperationException {
        if (_template == null || _template.getParameters() == null) {
            return;
        }
        for (ParameterType p : _template.getParameters().getParameters()) {
            // Only parameters that name a handler class are computed. Handlers run in template
            // order, so a later handler sees the results of earlier ones.
            if (p.getHandlerClass() == null) {
                continue;
            }
            // The handler needs a no-arg constructor. Any reflective failure propagates and ends
            // the fill as FAILED.
            IParameterHandler handler =
                    (IParameterHandler) Class.forName(p.getHandlerClass()).getDeclaredConstructor().newInstance();
            // Properties are set before injection and before processParameter, so the handler has
            // its configuration when it runs.
            for (Map.Entry<String, String> e : p.getHandlerProperties().entrySet()) {
                setProperty(handler, e.getKey(), e.getValue());
            }
            InjectionHammer.forceAtInjectProcessing(handler);
            handler.processParameter(p.getName(), _parameters, argContext);
        }
    }

    private static void setProperty(Object argTarget, String argName, String argValue)
            throws ReflectiveOperationException {
        try {
            // The PropertyDescriptor constructor needs both a get/is method and a set method for
            // the name. If either is missing, it throws IntrospectionException, which only logs a
            // warning and skips the property.
            PropertyDescriptor pd = new PropertyDescriptor(argName, argTarget.getClass());
            Method setter = pd.getWriteMethod();
            Class<?> type = setter.getParameterTypes()[0];
            Object value = argValue;
            // Only int and boolean properties are converted, with the text trimmed, so " 5 "
            // becomes 5. Text that is not a number throws NumberFormatException and fails the
            // fill. Boolean.valueOf gives false for anything but "true" in any case. Other
            // property types get the raw text.
            if (type == int.class || type == Integer.class) {
                value = Integer.valueOf(argValue.trim());
            }
            else if (type == boolean.class || type == Boolean.class) {
                value = Boolean.valueOf(argValue.trim());
            }
            setter.invoke(argTarget, value);
        }
        catch (java.beans.IntrospectionException ex) {
            logger_.warn("no property [{}] on [{}]", argName, argTarget.getClass().getName());
        }
    }

    private List<?> rows() {
        Object ds = _dataSource;
        // The template's query runs only when no data source was given.
        if (ds == null && _template != null && _template.getQuery() != null) {
            ds = DataFactory.getObjectByQueryNoThrow(new QueryKey<>(_template.getQuery(), DefaultQueryResult.class),
                    queryParameters());
        }
        if (ds == null) {
            // A missing or null result makes an empty report rather than a failure.
            return Collections.emptyList();
        }
        // A List is used as is and other collections are copied. An array is wrapped by
        // Arrays.asList, and any other Iterable is drained into a new list.
        if (ds instanceof List) {
            return (List<?>) ds;
        }
        if (ds instanceof Collection) {
            return new ArrayList<>((Collection<?>) ds);
        }
        if (ds instanceof Object[]) {
            return Arrays.asList((Object[]) ds);
        }
        if (ds instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Iterable<?>) ds) {
                list.add(o);
            }
            return list;
        }
        // Any other object, for example one bean, becomes the report's single row.
        return Collections.singletonList(ds);
    }

    /** The parameters as query values: dates of date entries, start and end dates of ranges. */
    private Map<String, Object> queryParameters() {
        Map<String, Object> q = new HashMap<>();
        // Dates are resolved here, at fill time, so a relative value such as TODAY means the day
        // the report runs.
        for (Map.Entry<String, Object> e : _parameters.entrySet()) {
            Object v = e.getValue();
            if (v instanceof IDtvDate) {
                q.put(e.getKey(), ((IDtvDate) v).getDate());
            }
            else if (v instanceof IDtvDateRange) {
                // A range under "range" holding LAST_MONTH yields "range_getStartDate" as the
                // first day of last month and "range_getEndDate" as its last day, while "range"
                // itself is not passed on. putIfAbsent lets a plain entry already named like this
                // win, because that entry is written with put.
                q.putIfAbsent(e.getKey() + "_getStartDate", ((IDtvDateRange) v).getStartDate());
                q.putIfAbsent(e.getKey() + "_getEndDate", ((IDtvDateRange) v).getEndDate());
            }
            else {
                // All other values are passed as they are, including the common parameters.
                q.put(e.getKey(), v);
            }
        }
        return q;
    }

    @Override
    public String toString() {
        return "ReportFill[" + _description + ", " + _status + "]";
    }
}
