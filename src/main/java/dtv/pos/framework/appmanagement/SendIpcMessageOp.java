package dtv.pos.framework.appmanagement;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends a message to an IPC service of other registers of the store (see {@link IpcServer}).
 * Parameters: {@code service} (the service's name), {@code registers} (register numbers,
 * separated by spaces); any other parameter is passed on to the service.
 */
public class SendIpcMessageOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(SendIpcMessageOp.class);

    private String _serviceName;
    private String _registers = "";
    private final Map<String, String> _messageParams = new LinkedHashMap<>();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        for (String register : _registers.trim().split("\\s+")) {
            if (!register.isEmpty()) {
                Map<String, String> response =
                        IpcServer.send(Integer.parseInt(register), _serviceName, _messageParams);
                logger_.info("IPC {} to register {}: {}", _serviceName, register, response);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("service".equalsIgnoreCase(argName)) {
            _serviceName = argValue;
        }
        else if ("registers".equalsIgnoreCase(argName)) {
            _registers = (argValue == null) ? "" : argValue;
        }
        else {
            _messageParams.put(argName, argValue);
        }
    }

    /** @return true when the service is configured */
    @Override
    protected boolean validateConfigs() {
        return _serviceName != null && super.validateConfigs();
    }
}
