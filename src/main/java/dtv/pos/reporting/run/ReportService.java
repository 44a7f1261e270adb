/*
 * Answers an IPC request by taking the report group name from the request parameters and handing
 * it to the report manager to run in the background. The reply built by IPCUtils carries only
 * whether that start failed.
 */
package dtv.pos.reporting.run;

import dtv.ipc.IPCUtils;
import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;
import dtv.pos.framework.reporting.ReportMgr;
import dtv.pos.framework.reporting.config.ReportingConfigException;

import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs a collection of reports for IPC.
 */
public class ReportService implements IIpcService {
    private static final Logger logger_ = LogManager.getLogger(ReportService.class);

    @Inject private ReportMgr _reportMgr;

    @Override
    public Map<String, String> invoke(IpcRequest argRequest) {
        return runReportGroup(argRequest.getParams());
    }

    private Map<String, String> runReportGroup(Map<String, String> argParams) {
        // A missing parameter gives a null group name, which is passed to the manager as is.
        String groupName = argParams.get("ReportGroupName");
        boolean failed = false;
        try {
            _reportMgr.runBackgroupReportGroup(groupName);
        } catch (ReportingConfigException ex) {
            logger_.error("Error running report group from IPC call", ex);
            // Only ReportingConfigException is turned into a failed response; any other exception
            // leaves invoke uncaught.
            failed = true;
        }
        return IPCUtils.createMethodResponse(failed);
    }
}
