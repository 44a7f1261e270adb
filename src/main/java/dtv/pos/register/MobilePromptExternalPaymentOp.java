package dtv.pos.register;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.ExternalAppEvent;
import dtv.cheetah.SpecialInstructionUtil;
import dtv.cheetah.externalauth.ExternalAuthHandlerServiceFactory;
import dtv.cheetah.externalauth.IExternalAuthHandler;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

/**
 * Launches an external authorization app and hands its response to the
 * configured auth handler.
 * 
 * 1. the op builds a url with the scheme xstoreextauth from the initial
 * parameters of the auth handler selected by the AUTH_TYPE parameter
 * 2. the url is sent to the CheetahXstoreBridge data as a launch special
 * instruction
 * 3. when an ExternalAppEvent with the same scheme comes back, its query
 * parameters are passed to the auth handler
 * 
    <Operation class="dtv.pos.register.MobilePromptExternalPaymentOp" parameterized="true">
        <Parameter name="AUTH_TYPE" value="PAYPAL">
        </Parameter>
    </Operation>

 * 
 */
public class MobilePromptExternalPaymentOp extends AbstractPromptOp 
      implements IXstEventObserver  {

    private static final Logger _logger = LogManager.getLogger(MobilePromptExternalPaymentOp.class);
    private static final String EXTERNAL_AUTH_SCHEME = "xstoreextauth";
    
    @Inject private ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject private ExternalAuthHandlerServiceFactory _handlerFactory;
    
    /**
     * The type of the external auth handler to use.
     * 
     * <pre>
     *      in popups.xml
     *          {@code <Parameter name="AUTH_TYPE" value="PAYPAL"/>}
     * </pre>
     *
     * @see #setParameter(String, String)
     */
    private String _authType;
    
    @Override
    public String getDefaultPromptKey() {
        return "EXTERNAL_PAYMENT_PROMPT";
    }
    
    /**
     * Events are observed by interface, so any ExternalAppEvent reaches this op. getObservedEvents
     * adds no event types.
     */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { ExternalAppEvent.class };
    }
    
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        
        if (argEvent instanceof ExternalAppEvent) {
            
                String launchURL = ((ExternalAppEvent)argEvent).getLaunchURL();
                // This is the segment between "://" and "?". The URL built in handleInitialState
                // leaves it empty.
                String path = StringUtils.substringBefore(StringUtils.substringAfter(launchURL,"://"),"?");
                // An empty segment is accepted only under the EXTERNAL_AUTH_SCHEME scheme.
                if (StringUtils.isEmpty(path)
                        && !StringUtils.startsWithIgnoreCase(launchURL, EXTERNAL_AUTH_SCHEME + "://")) {
                    _logger.error("Got an unexpected ExternalAppEvent. url="+launchURL);
                    return HELPER.completeResponse();
                }
                
                // An empty segment is accepted. A non-empty one must equal EXTERNAL_AUTH_SCHEME
                // ignoring case, or the event is logged and the op completes without calling the
                // handler.
                if( !path.isEmpty()){
                    if(!path.equalsIgnoreCase(EXTERNAL_AUTH_SCHEME)) {
                        _logger.error("Got an unexpected ExternalAppEvent. path="+path);
                        return HELPER.completeResponse();
                    } 
                }
                
                UriComponents uriComponents = UriComponentsBuilder.fromUriString(launchURL).build();
                // toSingleValueMap keeps only the first value of a repeated query key.
                Map<String, String> responseData = new LinkedHashMap<>();
                for (Map.Entry<String, String> entry : uriComponents.getQueryParams().toSingleValueMap().entrySet()) {
                    responseData.put(decodeQueryValue(entry.getKey()), decodeQueryValue(entry.getValue()));
                }
                
                // The handler is looked up by the same _authType that built the launch URL, so
                // both ends use one handler type.
                IExternalAuthHandler responseHandler = _handlerFactory.getExternalAuthHandler(_authType); 
                responseHandler.processResponseData(responseData);
        }
        
        return HELPER.completeResponse();
    }

    private static String decodeQueryValue(String argValue) {
        try {
            return UriUtils.decode(argValue, "UTF-8");
        } catch (Exception ex) {
            return argValue;
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Other parameters go to the parent.
        if ("AUTH_TYPE".equalsIgnoreCase(argName)) {
            _authType = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IExternalAuthHandler authHandler = _handlerFactory.getExternalAuthHandler(_authType);
        Map<String, String> params = authHandler.getInitialParameters();
   
        // Each initial parameter of the handler becomes a query parameter on this base URL. For
        // example, a=1 appears in the query as a=1.
        final String SCHEME_STRING = EXTERNAL_AUTH_SCHEME + "://?";
        
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(SCHEME_STRING);
        for(Map.Entry<String,String> entry : params.entrySet()) {
            builder = builder.queryParam(entry.getKey(), entry.getValue());
        }
        String url = builder.toUriString();
        
        SpecialInstruction authProcess = SpecialInstructionUtil.createLaunchURL(url, "");
        // The launch instruction is set before the parent shows the prompt. The prompt then waits
        // for the returning ExternalAppEvent.
        _cheetahXstoreBridge.getData().setSpecialInstruction(authProcess);

        return super.handleInitialState(argEvent);
    }
}
