/*
 * Builds the Xcommerce browser URL and stores it in scope under BROWSER_URL for a later step to
 * open. The base URL is the "XcommerceUrl" operation parameter if one was given, otherwise the
 * system config URL. The handler's initial parameters are appended to it as a query string.
 * Because setParameter records the override, it must run before handleOpExec for the override to
 * take effect.
 */
package dtv.pos.register.sale;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.xcommerce.IXcommerceHandlerServiceFactory;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Map;

import javax.inject.Inject;

/**
 * Launch Xcommerce operation in the browser
 * 
 */
public class LaunchXcommerceOp extends Operation {

    /**
     * Null unless setParameter received "XcommerceUrl"; while null, execution falls back to the
     * system config URL.
     */
    private String _xcommerceUrl;

    @Inject private IXcommerceHandlerServiceFactory _handlerFactory;
    @Inject private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Map<String, String> initialParams = _handlerFactory.getXcommerceHandler().getInitialParameters();

        String xcommerceUrl = _xcommerceUrl == null ? _sysConfig.getXcommerceUrl() : _xcommerceUrl;

        StringBuilder builder = new StringBuilder();
        builder.append(xcommerceUrl);

        if (xcommerceUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        // Keys and values are appended exactly as they are, in the key-set iteration order of the
        // handler's map.
        for (String key : initialParams.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(initialParams.get(key));
            builder.append("&");

        }
        // Drops the trailing '&' after the last pair; with an empty parameter map it drops the '?'
        // or '&' added above instead.
        builder.deleteCharAt(builder.length() - 1);

        setScopedValue(ValueKeys.BROWSER_URL, builder.toString());

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("XcommerceUrl".equalsIgnoreCase(argName)) {
            _xcommerceUrl = argValue;
        }
        // The base class still receives every parameter, including XcommerceUrl.
        super.setParameter(argName, argValue);

    }

}
