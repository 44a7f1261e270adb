package dtv.pos.protocol.report;

import dtv.pos.framework.reporting.fill.AbsoluteDtvDate;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDateRange;
import dtv.pos.framework.reporting.fill.RelativeDtvDate;
import dtv.pos.framework.reporting.fill.RelativeDtvDateRange;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * The {@code report:} URLs of saved report criteria: {@code report://REPORT_NAME?param=value&...}, the
 * values in the text form the report parameters read back (ReportMgr.makeReportFill). Such a URL names
 * criteria, it has no content to read. Registered through the system property
 * {@code java.protocol.handler.pkgs=dtv.pos.protocol}.
 */
public class Handler extends URLStreamHandler {

    /** The protocol. */
    public static final String PROTOCOL = "report";

    private static final Handler INSTANCE = new Handler();

    /**
     * @param argReportName the report
     * @param argParameters the parameter values (dates, date ranges, codes, text)
     * @return the URL of the criteria
     */
    public static URL make(String argReportName, Map<String, Object> argParameters) {
        StringBuilder query = new StringBuilder();
        if (argParameters != null) {
            for (Map.Entry<String, Object> e : new TreeMap<>(argParameters).entrySet()) {
                String text = toText(e.getValue());
                if (text != null) {
                    query.append((query.length() == 0) ? "?" : "&").append(encode(e.getKey())).append('=')
                            .append(encode(text));
                }
            }
        }
        try {
            return new URL(PROTOCOL, argReportName, -1, "/" + query, INSTANCE);
        } catch (MalformedURLException ex) {
            // cannot happen: the handler is given
            throw new IllegalStateException(ex);
        }
    }

    @Override
    protected URLConnection openConnection(URL argUrl) throws IOException {
        throw new IOException("report criteria have no content: " + argUrl);
    }

    private static String toText(Object argValue) {
        if (argValue == null) {
            return null;
        }
        if (argValue instanceof RelativeDtvDateRange) {
            return ((RelativeDtvDateRange) argValue).getName();
        }
        if (argValue instanceof AbsoluteDtvDateRange) {
            return ((AbsoluteDtvDateRange) argValue).toExternalForm();
        }
        if (argValue instanceof RelativeDtvDate) {
            return ((RelativeDtvDate) argValue).getName();
        }
        if (argValue instanceof AbsoluteDtvDate) {
            return DateUtils.formatIso(((AbsoluteDtvDate) argValue).getDate());
        }
        if (argValue instanceof Date) {
            return DateUtils.formatIso((Date) argValue);
        }
        if (argValue instanceof ICodeInterface) {
            return ((ICodeInterface) argValue).getCode();
        }
        return argValue.toString();
    }

    private static String encode(String argText) {
        try {
            return URLEncoder.encode(argText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return argText;
        }
    }
}
