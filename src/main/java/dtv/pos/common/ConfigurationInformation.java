/*
 * Exposes configuration reports through an MBean. invoke sends operation names that take no
 * arguments to report builders for system settings, version, hardware, tender authorization,
 * pre-flight checks, system properties and op chain config, and sends names that take one argument
 * to setters for the status icon file names. Unmatched names or argument counts go to the parent
 * invoke. The pre-flight report runs every enabled check and renders each outcome as an HTML table
 * row whose icon comes from those icon fields, so a changed icon only affects reports built later.
 */
package dtv.pos.common;

import dtv.hardware.IHardwareMgr;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.jmx.AbstractDtvMBean;
import dtv.pos.framework.appmanagement.preflight.check.CheckLevel;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.config.PreFlightCheckConfig;
import dtv.pos.framework.appmanagement.preflight.config.PreFlightCheckConfigHelper;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.keycommands.VersionDebugger;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.tenderauth.AuthFactory;
import dtv.util.HtmlReportHelper;
import dtv.util.StringUtils;
import dtv.util.config.PropertyLoggingHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.inject.Inject;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Report the whole configuration.
 * 
 */
public class ConfigurationInformation extends AbstractDtvMBean {

    private static final Logger logger_ = LogManager.getLogger(ConfigurationInformation.class);

    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private IOpChainFactory _opChainFactory;

    /**
     * Turns a pre-flight message into text: formattables use their log output, throwables become
     * their full stack trace with each tab replaced by four spaces, null becomes an empty string,
     * and anything else goes through String.valueOf.
     */
    private static String render(Object value) {

        if (value instanceof IFormattable) {
            return ((IFormattable)value).toString(OutputContextType.LOG);
        }

        if (value instanceof Throwable) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            ((Throwable)value).printStackTrace(pw);

            return StringUtils.replaceAll(sw.getBuffer(), "\t", "    ")
                              .toString();
        }

        // Checked after the instanceof tests, which are false for null anyway; without it
        // String.valueOf would return the text null.
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }
    /**
     * Icon file names, placed after /img/ in the image tags built by addPreFlightResult; each can
     * be changed through its setter or through the matching one-argument invoke name.
     */
    private String iconFailFatal_ = "icon-fatalerror.gif";
    private String iconFailError_ = "icon-error.gif";
    private String iconFailWarn_ = "icon-warn.gif";
    private String iconFailInfo_ = "icon-info.gif";
    private String iconSuccess_ = "icon-check.gif";

    /**
     * @return a String describing hardware configuration information.
     */
    public String getHardwareInfo() {
        return _hardwareMgr.getHardwareConfig().getConfigurationInformation();
    }

    /*
     * (non-Javadoc)
     * @see dtv.jmx.AbstractDtvMBean#invoke(java.lang.String, java.lang.Object[],
     * java.lang.String[])
     */
    @Override
    public Object invoke(String argMethod, Object[] argArguments, String[] argParams)
            throws MBeanException, ReflectionException {
        // Dispatch is by argument count first, so a report name called with an argument, or a
        // setter name called with none, goes to the parent.
        switch (argArguments.length) {
            case 0:
                // Most names match without regard to case, but the SystemConfig and HardwareConfig
                // aliases, SystemProperties and the icon setters must match case exactly.
                if ("system".equalsIgnoreCase(argMethod) || "SystemConfig".equals(argMethod)) {
                    return getSystemConfigs();
                }
                else if ("version".equalsIgnoreCase(argMethod)) {
                    return getVersionInfo();
                }
                else if ("hardware".equalsIgnoreCase(argMethod) || "HardwareConfig".equals(argMethod)) {
                    return getHardwareInfo();
                }
                else if ("authconfig".equalsIgnoreCase(argMethod)) {
                    return getAuthConfigInfo();
                }
                else if ("preFlightChecks".equalsIgnoreCase(argMethod)) {
                    return getPreFlightChecks();
                }
                else if ("SystemProperties".equals(argMethod)) {
                    return getSystemProperties();
                }
                else if ("OpChainConfig".equalsIgnoreCase(argMethod)) {
                    return getOpChainConfig();
                }
                // A name with no match breaks out to the parent invoke instead of returning null.
                break;

            case 1:
                if ("setIconFailFatal".equals(argMethod)) {
                    // Any argument type is accepted and stored as its toString text; a null
                    // argument throws NullPointerException before the field changes.
                    iconFailFatal_ = argArguments[0].toString();
                    return null;
                }
                if ("setIconFailError".equals(argMethod)) {
                    iconFailError_ = argArguments[0].toString();
                    return null;
                }
                if ("setIconFailWarn".equals(argMethod)) {
                    iconFailWarn_ = argArguments[0].toString();
                    return null;
                }
                if ("setIconFailInfo".equals(argMethod)) {
                    iconFailInfo_ = argArguments[0].toString();
                    return null;
                }
                if ("setIconSuccess".equals(argMethod)) {
                    iconSuccess_ = argArguments[0].toString();
                    return null;
                }
                break;
            default:
                break;
        }
        // Reached for any name that was not handled and for any count of two or more arguments.
        return super.invoke(argMethod, argArguments, argParams);
    }

    /**
     * @param argIConFailError the iConFailError to set
     */
    public void setIconFailError(String argIConFailError) {
        iconFailError_ = argIConFailError;
    }

    /**
     * @param argIConFailFatal the iConFailFatal to set
     */
    public void setIconFailFatal(String argIConFailFatal) {
        iconFailFatal_ = argIConFailFatal;
    }

    /**
     * @param argIConFailInfo the iConFailInfo to set
     */
    public void setIconFailInfo(String argIConFailInfo) {
        iconFailInfo_ = argIConFailInfo;
    }

    /**
     * @param argIConFailWarn the iConFailWarn to set
     */
    public void setIconFailWarn(String argIConFailWarn) {
        iconFailWarn_ = argIConFailWarn;
    }

    /**
     * @param argIConSuccess the iConSuccess to set
     */
    public void setIconSuccess(String argIConSuccess) {
        iconSuccess_ = argIConSuccess;
    }

    public void startMBean() {}

    /*
     * (non-Javadoc)
     * @see dtv.jmx.AbstractDtvMBean#toHtmlString(java.lang.Object)
     */
    @Override
    protected String toHtmlString(Object value) {
        // Puts an inline style rule that greys small text ahead of the parent's HTML rendering;
        // getSystemProperties and getVersionInfo go through this override.
        return "<style type=\"text/css\">small {color: #C0C0C0}</style>" + super.toHtmlString(value);
    }

    /*
     * Render a pre-flight check result
     */
    private void addPreFlightResult(HtmlReportHelper html, Boolean argPassed,
            PreFlightCheckConfig config, Object argMessage) {

        // Set up the display parameters for the icons and status
        String image;
        // A null outcome marks a disabled check and gets no icon, and true gets the success icon.
        // False picks an icon by check level, and any level other than ERROR, WARN or INFO, null
        // included, is shown as fatal.
        if (argPassed == null) {
            image = "";
        }
        else if (argPassed) {
            image = "<img src=\"/img/" + iconSuccess_ + "\">";
        }
        else {
            CheckLevel checkLevel = config.getCheckLevel();

            if (CheckLevel.ERROR.equals(checkLevel)) {
                image = "<img src=\"/img/" + iconFailError_ + "\">";
            }
            else if (CheckLevel.WARN.equals(checkLevel)) {
                image = "<img src=\"/img/" + iconFailWarn_ + "\">";
            }
            else if (CheckLevel.INFO.equals(checkLevel)) {
                image = "<img src=\"/img/" + iconFailInfo_ + "\">";
            }
            else {
                image = "<img src=\"/img/" + iconFailFatal_ + "\">";
            }
        }

        String[] cells = new String[3];
        cells[0] = image;
        cells[1] = config.getCheckName();
        // Calls the parent's toHtmlString directly, so the message cell does not get the style
        // prefix that this class's override adds.
        cells[2] = super.toHtmlString(render(argMessage));
        html.createTableRow(cells);

        // A second row spanning the table shows the check's source description in small grey text,
        // followed by a horizontal rule.
        html.append("<tr><td colspan=\"4\"><font name=\"Arial\" size=\"-3\" color=\"#aaaaaa\">");
        html.append(config.getSourceDescription());
        html.append("</font><hr></td></tr>");
    }

    /*
     * Get debugging information from the AuthFactory
     */
    private String getAuthConfigInfo() {

        // Runtime exceptions and errors are logged and rethrown unchanged; any other throwable is
        // logged and wrapped in a RuntimeException, because this method declares no checked
        // exceptions.
        try {
            return AuthFactory.getInstance().getConfigurationInformation();
        }
        catch (RuntimeException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            throw ex;
        }
        catch (Error ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            throw ex;
        }
        catch (Throwable ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            throw new RuntimeException(ex);
        }
    }

    /*
     * Get configuration information from the op chain factory
     */
    private String getOpChainConfig() {
        return _opChainFactory.getConfigInfo();
    }

    /*
     * Get the result of pre-flight checks
     */
    private String getPreFlightChecks() {

        HtmlReportHelper html = new HtmlReportHelper();
        PreFlightCheckConfigHelper configHelper = new PreFlightCheckConfigHelper();
        configHelper.initialize();

        PreFlightCheckConfig[] configs = configHelper.getAllChecks();

        html.openTable();

        // Build the header
        html.createTableHeader(new String[]{"", "check name", "result"});

        // Each enabled check runs again on every report request, so the report reflects the
        // current state and takes as long as all the checks combined.
        for (PreFlightCheckConfig config : configs) {

            // The ones that are disabled don't run the check and are just shown as disabled
            if (!config.isEnabled()) {
                addPreFlightResult(html, null, config, "disabled");
                continue;
            }

            IPreFlightCheck check = config.getPreFlightCheck();
            try {
                IPreFlightCheckResult result = check.runCheck();

                Object msg;
                // A valid result shows passed, and an invalid one shows the result's own message,
                // which render later turns into text.
                if (result.isValid()) {
                    msg = "passed";
                }
                else {
                    msg = result.getMessage();
                }

                addPreFlightResult(html, Boolean.valueOf(result.isValid()), config, msg);
            }
            catch (Throwable ex) {
                addPreFlightResult(html, Boolean.FALSE, config, ex);
            }
        }

        html.closeTable();
        return html.toString();
    }

    /*
     * Get system configuration information
     */
    private String getSystemConfigs() {
        return ConfigurationMgr.getConfigSettingsInfo();
    }

    /*
     * Get system properties information
     */
    private String getSystemProperties() {
        StringBuilder sb = new StringBuilder(1024);
        PropertyLoggingHelper.appendSystemProperties(sb);
        // Passed through this class's toHtmlString so the output carries the style prefix.
        return toHtmlString(sb);
    }

    /*
     * Get version information
     */
    private String getVersionInfo() {
        StringBuilder sb = new StringBuilder(1024);
        VersionDebugger.getRuntimeInformation(sb);
        return toHtmlString(sb);
    }
}
