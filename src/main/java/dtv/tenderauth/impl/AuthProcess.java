package dtv.tenderauth.impl;

import dtv.tenderauth.IAuthHost;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Authorizes the requests of one method by sending them to its host. When the host cannot be reached
 * and the method allows store-and-forward (parameter SAFEnabled), a request is kept and approved for
 * now, and sent again by {@link #updateStoreAndForwardQueue()}.
 */
public class AuthProcess implements IAuthProcess {

    private static final Logger logger_ = LogManager.getLogger(AuthProcess.class);

    private final String _authMethodCode;
    private final Map<String, Object> _parameters;
    private final IAuthHost _host;
    private final List<IAuthRequest> _storeAndForward = new ArrayList<>();

    /**
     * Creates the process.
     * @param argAuthMethodCode the authorization method code
     * @param argParameters the configured parameters
     * @param argHost the host the requests go to
     */
    public AuthProcess(String argAuthMethodCode, Map<String, Object> argParameters, IAuthHost argHost) {
        _authMethodCode = argAuthMethodCode;
        _parameters = argParameters;
        _host = argHost;
    }

    @Override
    public String getAuthMethodCode() {
        return _authMethodCode;
    }

    @Override
    public Map<String, Object> getParameterMap() {
        return _parameters;
    }

    @Override
    public synchronized IAuthResponse processRequest(IAuthRequest argRequest) {
        try {
            IAuthResponse response = _host.send(argRequest);
            logger_.info("{}: {} -> {}", _authMethodCode, argRequest, response);
            return response;
        } catch (IOException ex) {
            logger_.warn("Authorization host of {} not reachable", _authMethodCode, ex);
            Object saf = _parameters.get("SAFEnabled");
            if (saf instanceof IConfigObject && ConfigUtils.toBoolean((IConfigObject) saf)) {
                _storeAndForward.add(argRequest);
                return new AuthResponse(argRequest, true, "SAF", "Stored to send later");
            }
            return new AuthResponse(argRequest, false, null, "Authorization host not reachable");
        }
    }

    @Override
    public synchronized void updateStoreAndForwardQueue() {
        List<IAuthRequest> queued = new ArrayList<>(_storeAndForward);
        _storeAndForward.clear();
        for (IAuthRequest request : queued) {
            try {
                IAuthResponse response = _host.send(request);
                logger_.info("{}: stored {} -> {}", _authMethodCode, request, response);
            } catch (IOException ex) {
                _storeAndForward.add(request);
            }
        }
    }
}
