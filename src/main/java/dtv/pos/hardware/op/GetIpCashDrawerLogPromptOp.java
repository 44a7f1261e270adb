package dtv.pos.hardware.op;

import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.hardware.cashdrawer.ip.ApgCashdrawerUtils;
import dtv.i18n.IFormattable;
import dtv.logbuilder.ILogBuilder;
import dtv.logbuilder.LogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.CashdrawerLogEntry;
import dtv.pos.hardware.ipcashdrawer.IIpCashdrawerEvent;
import dtv.pos.hardware.ipcashdrawer.IpCashdrawerEvent;
import dtv.pos.hardware.ipcashdrawer.IpCashdrawerEventType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.TypeSafeMapKey;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This prompt waits for the result of a task that retrieves IP CashDrawer log data, then displays
 * a dialog telling whether a log was generated.
 */
public class GetIpCashDrawerLogPromptOp extends AbstractPromptOp implements IXstEventObserver {

    /*
     * Local logging object.
     */
    private static final Logger LOG = LogManager.getLogger(GetIpCashDrawerLogPromptOp.class);
    /**
     * Array of events observed by this Operation.
     */
    private static IXstEventType[] _EVENTS = {IpCashdrawerEventType.IP_CASHDRAWER_LOG};
    /**
     * Does the actual log retrieval. Its result comes back to this op as an IP_CASHDRAWER_LOG
     * event.
     */
    @Inject
    private ApgCashdrawerUtils _apgCashdrawerUtils;
    /**
     * The IP cash drawer device on which to retrieve the log.
     */
    private IIpCashDrawerDevice _device = null;
    /**
     * The type of log retrieval to perform (either FULL or NEW).
     */
    private String _logType;

    /**
     * Returns the default prompt to use if one was not configured.
     *
     * @return default prompt key
     */
    @Override
    public String getDefaultPromptKey() {
        return "RETRIEVE_IP_CASHDRAWER_LOG";
    }

    /**
     * Returns an array of events this Operation observes.
     *
     * @return an array of event ids
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return _EVENTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Whatever the user answers to the result dialog, the op completes and remains cancelable.
        setCancelable(true);
        return HELPER.completeResponse();
    }

    /**
     * Sets an operation parameter whose value changes the behavior of this Operation.
     *
     * @param argName operation parameter name
     * @param argValue operation parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched without regard to case. A logType other than FULL or NEW makes the
        // background task post a failure event.
        if ("logType".equalsIgnoreCase(argName)) {
            _logType = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Reads the selected cash drawer and starts a background thread that retrieves its log.
     *
     * @param argEvent the event which caused this process to be invoked
     * @return operation response
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // _device must be set before the thread starts, because the runnable reads it from this
        // op.
        _device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        Thread ipCashdrawerLogThread = new Thread(new GetIPCashDrawerLog());
        // As a daemon, the retrieval thread does not keep the JVM alive if the drawer never
        // answers.
        ipCashdrawerLogThread.setDaemon(true);
        ipCashdrawerLogThread.start();

        // The thread runs while the superclass shows the waiting prompt. Its outcome arrives later
        // through handlePromptEvent.
        return super.handleInitialState(argEvent);
    }

    /**
     * Intercept an event while this operation is in prompt state.
     *
     * @param argEvent the event which caused this operation to be invoked
     * @return operation response
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Any event other than a cash drawer log result ends the operation.
        if (argEvent instanceof IIpCashdrawerEvent) {
            IIpCashdrawerEvent event = (IIpCashdrawerEvent) argEvent;
            if (event.isSuccessful()) {
                // The file prefix is chosen from _logType. Any value other than FULL takes the
                // second prefix.
                String logName = "FULL".equalsIgnoreCase(_logType) ? "cashdrawer_full_"
                        : "cashdrawr_new_";
                String fileName = saveLogFile(logName + _device.getCashDrawerId(), event.getLog());
                return HELPER.getPromptResponse("CASHDRAWER_LOG_GENERATED",
                        new IFormattable[] {_formattables.getLiteral(fileName)});
            } else {
                return HELPER.getPromptResponse("NO_CASHDRAWER_LOG_GENERATED",
                        new IFormattable[0]);
            }
        } else {
            return HELPER.completeResponse();
        }
    }

    /**
     * Saves the log contents as a log entry under a time-stamped name.
     *
     * @param argFileName describe the file name.
     * @param argContents describes the string contents in the file.
     * @return the generated file name, or null if there were no contents
     */
    protected String saveLogFile(String argFileName, String argContents) {
        String filename = null;
        if (argContents != null) {
            // New format instances are created on every call because SimpleDateFormat is not
            // thread-safe.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat timeFormat = new SimpleDateFormat("HHmmssSSS");
            Date now = DateUtils.getNewDate();
            StringBuilder sb = new StringBuilder(argFileName);
            // Example: "cashdrawer_full_7" becomes entry id
            // "cashdrawer_full_7_<yyyy-MM-dd>_<HHmmssSSS>". The returned file name is that id plus
            // ".log".
            sb.append("_").append(dateFormat.format(now)).append("_").append(timeFormat.format(now));
            String entryId = sb.toString();
            sb.append(".log");
            filename = sb.toString();

            Map<TypeSafeMapKey<?>, Object> params = new HashMap<TypeSafeMapKey<?>, Object>();
            params.put(ILogBuilder.ENTRY_ID, entryId);
            CashdrawerLogEntry logEntry = new CashdrawerLogEntry(argContents);

            // The log builder receives only the entry id. The ".log" name is built solely to show
            // it to the user.
            LogBuilder.getInstance().saveLogEntry(logEntry, params);
        }

        return filename;
    }

    /**
     * A runnable to facilitate retrieval of log data from an IP-CashDrawer device.
     */
    private class GetIPCashDrawerLog implements Runnable {

        @Override
        public void run() {
            // Empty or missing data counts as failure, and so does any exception. Each case posts
            // an unsuccessful event, so the prompt is never left waiting.
            boolean success = true;
            // The event source is this runnable, under the IP cash drawer input descriptor.
            Eventor eventor = new DefaultEventor(
                    new EventDescriptor("dtv.hardware.input.IPCashDrawer", this));
            String logData = null;
            try {
                if ("FULL".equalsIgnoreCase(_logType)) {
                    logData = _apgCashdrawerUtils.getCashdrawerLog(_device);
                } else if ("NEW".equalsIgnoreCase(_logType)) {
                    logData = _apgCashdrawerUtils.getNewCashdrawerLog(_device);
                }
                if (StringUtils.isEmpty(logData)) {
                    success = false;
                }
            } catch (Exception ex) {
                success = false;
                LOG.error("An error occurred while retrieving the cash drawer log.\n", ex);
            }
            if (success) {
                eventor.post(IpCashdrawerEventType.IP_CASHDRAWER_LOG.getName(),
                        new IpCashdrawerEvent(IpCashdrawerEventType.IP_CASHDRAWER_LOG, true,
                                logData));
            } else {
                eventor.post(IpCashdrawerEventType.IP_CASHDRAWER_LOG.getName(),
                        new IpCashdrawerEvent(IpCashdrawerEventType.IP_CASHDRAWER_LOG, false));
            }
        }
    }

}
