/*
 * Launches Xcommerce on a mobile device and turns the device's callback into Xcommerce items in
 * two phases. In the initial state it builds a URL from the system config URL plus the handler's
 * initial parameters, then hands it to the device as a launch-URL special instruction through the
 * Cheetah bridge before the prompt is shown. The op observes ExternalAppEvent, so the device's
 * return reaches handlePromptResponse. A callback whose text between "://" and "?" starts with the
 * xstorecommerce marker has its query parameters parsed and passed to the handler. The resulting
 * items are stored in scope together with the remove-customer-list flag. Any other callback is
 * logged, and either way the op completes.
 */
package dtv.pos.register.sale;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.ExternalAppEvent;
import dtv.cheetah.SpecialInstructionUtil;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.xcommerce.IXcommerceHandler;
import dtv.pos.customer.xcommerce.IXcommerceHandlerServiceFactory;
import dtv.pos.customer.xcommerce.XcommerceItem;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Launches Xcommerce on a mobile device and processes its response.
 * 
 */
public class MobileLaunchXcommerceOp extends AbstractPromptOp implements IXstEventObserver {

    // Logging
    private static final Logger _logger = LogManager.getLogger(MobileLaunchXcommerceOp.class);

    // Will have to change this if the scheme is different
    private static final String XCOMMERCE_SCHEME = "xstorecommerce";

    @Inject private ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject private IXcommerceHandlerServiceFactory _handlerFactory;
    @Inject private SysConfigAccessor _sysConfig;


    @Override
    public String getDefaultPromptKey() {
        return "XCOMMERCE_PROMPT";
    }

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Observation is by event interface, so any ExternalAppEvent reaches this op; no specific
        // event types are observed, as the empty array below shows.
        return new Class<?>[] {ExternalAppEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String path;
        if (argEvent instanceof ExternalAppEvent) {
            String launchURL = ((ExternalAppEvent)argEvent).getLaunchURL();
            path = StringUtils.substringBetween(launchURL, "://", "?");

            if (StringUtils.startsWith(path, XCOMMERCE_SCHEME)) {

                // toSingleValueMap keeps only the first value of a repeated query parameter.
                Map<String, String> responseData =
                    UriComponentsBuilder.fromUriString(launchURL).build().getQueryParams().toSingleValueMap();

                IXcommerceHandler responseHandler = _handlerFactory.getXcommerceHandler();

                List<XcommerceItem> items = responseHandler.processResponseData(responseData);

                setScopedValue(ValueKeys.XCOMMERCE_ITEMS, items);
                // Sets the same pair of scope values as ProcessXcommerceItemsOp, so later steps
                // see the same result from either flow.
                setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);

            } else {
                _logger.error("Got an unexpected ExternalAppEvent. path=" + path);
            }
        }

        // Reached for matching and non-matching events alike; events that are not ExternalAppEvent
        // change nothing in scope.
        return HELPER.completeResponse();

    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractPromptOp#handleInitialState(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IXcommerceHandler xcommerceHandler = _handlerFactory.getXcommerceHandler();

        Map<String, String> params = xcommerceHandler.getInitialParameters();

        // Any query already present in the configured URL is kept, and each initial parameter is
        // added after it with queryParam.
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(_sysConfig.getXcommerceUrl());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder = builder.queryParam(entry.getKey(), entry.getValue());
        }

        String url = builder.toUriString();

        // The feature string asks the device to open the page without a location bar, menu bar,
        // status bar or title bar.
        SpecialInstruction xcommerceRequest = SpecialInstructionUtil.createLaunchURL(url,
            "location=no,menubar=no,status=no,titlebar=no");

        // The instruction is placed on the bridge data before the superclass shows the prompt.
        _cheetahXstoreBridge.getData().setSpecialInstruction(xcommerceRequest);

        return super.handleInitialState(argEvent);
    }

}
