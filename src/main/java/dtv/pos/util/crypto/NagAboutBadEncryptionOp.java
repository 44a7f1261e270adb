package dtv.pos.util.crypto;

import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.ResourceType;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.tenderauth.IPciScopeInfo;
import dtv.util.crypto.CipherHealth;
import dtv.util.crypto.DtvCipherMode;
import dtv.util.crypto.IDtvCipherSet;
import dtv.util.crypto.SecretKeyCipherManager;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class gives operations information about whether DTV's encryption is in a good
 * state. It supports the use of several types of ciphers but defaults to the "ccenc"
 * cipher for credit-card encryption.
 *
 */
public class NagAboutBadEncryptionOp extends PromptOp {
    private static final String      CCENC_CIP_NAME  = "ccenc";
    private static final Logger      logger_         = LogManager
                                                             .getLogger(NagAboutBadEncryptionOp.class);
    @Inject
    private IPciScopeInfo            _pciScopeInfo;
    private String                   cipherName_     = CCENC_CIP_NAME;

    @Override
    public String getDefaultPromptKey() {
        return "PROBLEMS_WITH_CIPHERS";
    }

    /**
     * Determines operation applicable based on PCI scope check and the cipher health state.
     */
    @Override
    public boolean isOperationApplicable() {
        // Only the default ccenc cipher depends on PCI scope. A cipher named through the "cipher"
        // parameter is always checked, and so is a null name, since equals(null) is false.
        if (CCENC_CIP_NAME.equals(cipherName_) && !_pciScopeInfo.inScopeForPci()) {
            return false;
        }
        try {
            // The ciphers are loaded in encrypt mode. The op applies, and the prompt is shown,
            // whenever their health is anything other than GOOD.
            IDtvCipherSet ciphers = SecretKeyCipherManager.getInstance().loadStoredCiphers(null,
                    (String)null, cipherName_, DtvCipherMode.ENCRYPT);
            return (ciphers.getCipherHealth() != CipherHealth.GOOD);
        }
        catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return true; // if can't load the ciphers, better warn people so they can take action.
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches in any case. Every other parameter goes to the prompt op
        // unchanged.
        if ("cipher".equalsIgnoreCase(argName)) {
            cipherName_ = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The prompt's single argument is the help desk entry, read from the phone resource
        // bundle. The cast requires the factory to return an IResourceFormattable here.
        IFormattable promptArg = _formattables.getSimpleFormattable("_generalHelpDesk");
        ((IResourceFormattable)promptArg).setResourceBundleName(ResourceType.PHONE
                .getPropertyKey());
        return new IFormattable[] { promptArg };
    }
}
