package dtv.pos.framework.process;

import dtv.i18n.FormattableFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Starts an outside program and goes on without waiting for it. Parameters: {@code command} (the
 * program) and {@code arg} (an argument; repeat it for more, in order).
 */
public class ExecOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(ExecOp.class);

    /** The settings (parameters may name them as #{_sysConfig.name}). */
    @Inject
    protected SysConfigAccessor _sysConfig;

    private String _command;
    private final List<String> _args = new ArrayList<>();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(_command);
        commandLine.addAll(_args);
        try {
            new ProcessBuilder(commandLine).inheritIO().start();
        }
        catch (IOException ex) {
            logger_.error("cannot start {}", commandLine, ex);
            return HELPER.getErrorResponse(FormattableFactory.getInstance().getSimpleFormattable(String.valueOf(ex.getMessage())));
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("command".equalsIgnoreCase(argName)) {
            _command = argValue;
        }
        else if ("arg".equalsIgnoreCase(argName)) {
            _args.add(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /** @return true when the program is configured */
    @Override
    protected boolean validateConfigs() {
        return _command != null && super.validateConfigs();
    }
}
