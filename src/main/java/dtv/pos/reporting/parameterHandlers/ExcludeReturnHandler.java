package dtv.pos.reporting.parameterHandlers;

import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.reporting.dataset.IParameterHandler;

import java.util.Map;

import javax.inject.Inject;

/**
 * Read SysConfig to determine the excludeReturnsFromGrossSales flag and pass it as a report parameter.
 */
public class ExcludeReturnHandler implements IParameterHandler {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        // Replaces any value already under this name, and the flag is read from config on every
        // call.
        argParameters.put(argParameterName, _sysConfig.getExcludeReturnsFromGrossSales());
    }
}
