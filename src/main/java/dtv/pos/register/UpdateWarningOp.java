/*
 * Prompts the operator about a pending software update while its grace period is still running,
 * showing how long remains until that period expires. validateConfigs stores the remaining-time
 * text that getPromptArgs later formats. It fails the op when no update is pending or when the
 * expiry time cannot be read. A YES answer starts the op chain named by the updateChain parameter;
 * any other answer just completes.
 */
package dtv.pos.register;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.xml.bind.JAXBException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateWarningOp extends AbstractPromptOp {
    private static final String UPDATE_CHAIN_CONFIG = "updateChain";

    private static final Logger _logger = LogManager.getLogger(UpdateWarningOp.class);
    @Inject
    private EnvironmentHelper _environmentHelper;

    private String _timeUntilDropDead;
    /**
     * Resolved through OpChainKey.valueOf only when YES is chosen, so a name set through
     * setParameter is not checked until then.
     */
    private String _updateChain = "RUN_UPDATES";

    public String getDefaultPromptKey() {
        // An expired grace period selects the plain warning key; otherwise the yes/no variant is
        // used.
        return _environmentHelper.hasUpdateGracePeriodExpired() ? "UPDATE_WARNING" : "UPDATE_WARNING_YESNO";
    }

    @Override
    public IOpResponse handleDataAction(IXstDataAction argEvent) {
        return argEvent.getActionKey().equals(XstDataActionKey.YES) ?
                HELPER.getStartChainResponse(OpChainKey.valueOf(_updateChain)) :
               HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() &&
               _environmentHelper.isUpdatePending() &&
               ! _environmentHelper.hasUpdateGracePeriodExpired();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name match ignores case; other parameter names are ignored.
        if (argName.equalsIgnoreCase(UPDATE_CHAIN_CONFIG)) {
            _updateChain = argValue;
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable timeUntilDropDeadFormatted = _formattables.getSimpleFormattable(_timeUntilDropDead, FormatterType.SIMPLE);
        return new IFormattable[] {timeUntilDropDeadFormatted};
    }

    @Override
    protected boolean validateConfigs() {
        if (! _environmentHelper.isUpdatePending()) {
            return false;
        }

        try {
            // Either lookup exception is logged and makes the config check fail.
            _timeUntilDropDead = DateUtils.getTimeUntil(_environmentHelper.getUpdateGraceExpiryTime());
        } catch (IOException | JAXBException e) {
            _logger.error("CAUGHT EXCEPTION", e);
            return false;
        }
        return super.validateConfigs();
    }
}
