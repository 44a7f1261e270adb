/*
 * When the PCI scope info reports the station in scope, checks that each configured encryption
 * service's stored ciphers load in encrypt mode and report GOOD health. Service names are
 * collected through setParameter from "EncryptionService" parameters, so they must be configured
 * before runCheck. A load error or a health other than GOOD marks the check failed, but the loop
 * still goes through the remaining services. The check then logs a fresh cipher listing and
 * returns getFailed(). A station out of scope, or one whose services all load with GOOD health,
 * passes.
 */
package dtv.pos.tender.creditcard;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.tenderauth.IPciScopeInfo;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.crypto.CipherHealth;
import dtv.util.crypto.DtvCipherMode;
import dtv.util.crypto.DtvCipherSet;
import dtv.util.crypto.SecretKeyCipherManager;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreditCardEncryptionPreFlightCheck extends AbstractPreFlightCheck {

    private static final Logger _logger = LogManager.getLogger();

    /**
     * Services are checked in the order they were added; a repeated name is loaded twice, and an
     * empty list lets runCheck pass without loading anything.
     */
    private final List<String> cipherList_ = new LinkedList<>();
    @Inject private IPciScopeInfo _pciScopeInfo;
    /**
     * Stays NONE until a cipher set loads. It is overwritten for each service, so after runCheck
     * it holds the health of the last set that loaded, not the worst one.
     */
    private CipherHealth cipherHealth_ = CipherHealth.NONE;

    /**
     * @return the cipherHealth_
     */
    public CipherHealth getCipherHealth() {
        return cipherHealth_;
    }

    @Override
    public IPreFlightCheckResult runCheck() {
        if(_pciScopeInfo.inScopeForPci()) {
            boolean failed = false;
            StringBuilder sb = new StringBuilder();
            for (String name : cipherList_) {
                sb.append("\n--------").append(name).append("----------");
                try {
                    DtvCipherSet ciphers = SecretKeyCipherManager.getInstance()
                            .loadStoredCiphers(null, (String) null, name, DtvCipherMode.ENCRYPT);
                    cipherHealth_ = ciphers.getCipherHealth();
                    // Any health other than GOOD fails the check, including NONE.
                    if (cipherHealth_ != CipherHealth.GOOD) {
                        log("CipherHealth is " + cipherHealth_ + "; failing preflight-check " + this.getClass().getName());
                        failed = true;
                    }

                    for (DtvCipherSet.Element e : ciphers.getElements()) {
                        sb.append('\n');
                        try {
                            sb.append(e);
                        } catch (Exception ex) {
                            sb.append(ex.getLocalizedMessage());
                        }
                    }
                } catch (Exception ex) {
                    // keep going so we can list what we need to generate
                    log("Error loading credit card encryptor (" + name + ")\n" + getCreditCardCipherInformation(), ex);
                    // A load exception counts as a failure just like poor health.
                    failed = true;
                }
            }

            if(failed) {
                // only report failures
                log("Error loading credit card encryptor\n" + getCreditCardCipherInformation());
                // The failure log is built by getCreditCardCipherInformation, which loads every
                // service's ciphers again.
                return getFailed();
            }

            // The supplier lambda defers building the listing, and the cipher reloading it
            // triggers, until log4j has confirmed that debug is enabled.
            _logger.debug(() -> "Success loading credit card encryptors\n" + getCreditCardCipherInformation());
        }



        // Also reached when the station is out of PCI scope, which passes without loading any
        // ciphers.
        return PreFlightCheckResult.getPassed(this);
    }

    @Override
    public void setParameter(ParameterConfig argValue) {
        IConfigObject value = argValue.getValue();
        String name = argValue.getName();
        // The parameter name is matched case-insensitively, and each matching parameter adds one
        // service name; other names go to the base class.
        if ("EncryptionService".equalsIgnoreCase(name)) {
            cipherList_.add(value.toString());
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * Builds the log listing by loading each service's ciphers again. A failure is written inline
     * as its message, so one bad service does not stop the rest from being listed.
     */
    protected String getCreditCardCipherInformation() {
        StringBuilder sb = new StringBuilder();
        for (String name : cipherList_) {
            try {
                sb.append("\n--------").append(name).append("----------");
                DtvCipherSet ciphers = SecretKeyCipherManager.getInstance().loadStoredCiphers(null, (String) null, name, DtvCipherMode.ENCRYPT);
                for (DtvCipherSet.Element e : ciphers.getElements()) {
                    sb.append('\n').append(e);
                }
            } catch (Exception ex) {
                sb.append('\n').append(ex.getLocalizedMessage());
            }
        }
        return sb.toString();
    }

    @Override
    protected Logger logger() {
        return _logger;
    }

}
