/*
 * Rewrites the "arg" parameter of this exec operation before it is stored. If the value contains a
 * #{...} expression, the text inside it is evaluated as a method chain against this operation. The
 * result is normalized as a URL by XBRiHelper and replaces the expression. Every other parameter,
 * and an "arg" value without an expression, is passed to the superclass unchanged.
 */
package dtv.pos.reporting.xbri;

import dtv.pos.framework.process.ExecOp;
import dtv.util.ObjectUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class LaunchSalesProductivityOp extends ExecOp {

    @Inject
    private XBRiHelper _xbriHelper;

    //If the sysConfig value is a chain #{_sysConfig.value}, do a lookup using the ObjectUtils.invokeMethodChain().
    private static final String sysConfigChainRegExpr = "#\\{.*\\}";
    /**
     * Splitting on this pattern removes the markers, so "x #{a.b} y" matched as "#{a.b}" splits
     * into "" and "a.b", and index 1 is the chain.
     */
    private static final String sysConfigChainDelimter = "#\\{|\\}";

    @Override
    public void setParameter(String argName,
                             String argValue) {

        String value = argValue;

        if ("arg".equalsIgnoreCase(argName)) {
            Matcher matcher = Pattern.compile(sysConfigChainRegExpr).matcher(argValue);
            // The greedy ".*" runs from the first "#{" to the last "}", so only one span is
            // evaluated and only that first match is replaced.
            if (matcher.find()) {
                //substitute the value with what is obtained from invokeMethodChain
                String sysConfigChain = ((String)matcher.group()).split(sysConfigChainDelimter)[1];
                String xBRiUrl = ObjectUtils.invokeMethodChainNoLog(sysConfigChain, this, null, null, null, null).toString();
                xBRiUrl = _xbriHelper.validateSalesProductivityReportUrl(xBRiUrl);
                value = matcher.replaceFirst(xBRiUrl);
            }
        }

        super.setParameter(argName, value);
    }
}
