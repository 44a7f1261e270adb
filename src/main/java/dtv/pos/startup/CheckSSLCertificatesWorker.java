/*
 * Checks configured certificates and keystores for expiry on a background thread and logs those
 * expired, expiring today or due within a configurable day window. Each configured certificate is
 * read either from its own file or by alias from a keystore looked up by key. Keystores are loaded
 * once per absolute path into a shared cache. Finding a certificate by alias flags its keystore as
 * not to validate, so the later pass over whole keystores skips that store. Certificates are
 * checked first, then every keystore still flagged for validation.
 */
package dtv.pos.startup;

import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.register.condition.ICheckRunCondition;
import dtv.pos.security.cert.XCertificate;
import dtv.pos.security.cert.XKeyStore;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.EncString;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks for expired or near expired certificates
 */
public class CheckSSLCertificatesWorker extends WorkerAdapter {

    private static final Logger logger_ = LogManager.getLogger(CheckSSLCertificatesWorker.class);
    /**
     * Every expiry message goes to this SSL channel and to the class logger alike.
     */
    private static final Logger sslLogger_ = LogManager.getLogger("dtv.xstore.security.ssl");

    /**
     * Keeps what follows the first CN= up to the next comma and drops the rest, so "CN=pos,O=org"
     * becomes "pos"; any text before CN= is kept, and a name with no CN= comes back unchanged.
     */
    protected static String formatPrincipal(X500Principal argX500Principal) {
        String principal = argX500Principal.getName();
        //Name's principal format : e.g."CN=name, OU=unit, O=organization, L=city, ST=state, C=country"
        // need only certificate commonName
        principal = principal.replaceAll("CN=([^,]*).*", "$1");
        return principal;
    }

    /**
     * Near-expiry window in days, 14 unless set.
     */
    private int _daysBeforeExpiration = 14;
    private List<XCertificate> _certificates = Collections.emptyList();
    /**
     * Configured keystores by key; their validate flags are changed during the certificate pass.
     */
    private Map<String, XKeyStore> _keyStoreNamesMap = Collections.emptyMap();
    /**
     * Loaded keystores keyed by absolute file path, so keys that name the same file share one
     * load.
     */
    private Map<String, KeyStore> _keyStoreMap = new HashMap<String, KeyStore>();
    private ICheckRunCondition _runCondition;

    /**
     * 
     * @return get the list of XCertificate
     */
    public List<XCertificate> getCertificates() {
        return _certificates;
    }

    /**
     * 
     * @return return Map  of <keystoreid, XkeyStore>
     */
    public Map<String, XKeyStore> getKeyStoreNamesMap() {
        return _keyStoreNamesMap;
    }

    /**
     * 
     * @return return the run condition
     */

    public ICheckRunCondition getRunCondition() {
        return _runCondition;
    }

    /**
     * 
     * @return true if checks for run condition
     */
    public boolean isApplicable() {
        // With no run condition set, the worker always applies.
        if (_runCondition != null)
            return _runCondition.shouldRunImp();
        else
            return true;
    }

    public void setCertificates(List<XCertificate> argCertificates) {
        _certificates = argCertificates;
    }

    public void setDaysBeforeExpiration(int argDays) {
        _daysBeforeExpiration = argDays;
    }

    public void setKeyStoreNamesMap(Map<String, XKeyStore> argKeyStoreNamesMap) {
        _keyStoreNamesMap = argKeyStoreNamesMap;
    }

    public void setRunCondition(ICheckRunCondition argRunCondition) {
        _runCondition = argRunCondition;
    }

    protected void checkCertificate(X509Certificate argCertificate) {
        long dateTo = argCertificate.getNotAfter().getTime();
        String subject = formatPrincipal(argCertificate.getSubjectX500Principal());
        String issuer = formatPrincipal(argCertificate.getIssuerX500Principal());
        // The branches below treat a negative count as expired and zero as expiring today; with
        // the default window, 10 days left warns and 20 logs nothing.
        long daysLeft = DateUtils.dateDiff(CalendarField.DAY, dateTo, System.currentTimeMillis());

        if (daysLeft < 0) {
            final String msg = "Certificate for [" + subject + "] issued by [" + issuer + "] has expired";
            sslLogger_.error(msg);
            logger_.error(msg);
        } else if (daysLeft == 0) {
            final String msg = "Certificate for [" + subject + "] issued by [" + issuer + "] will expire today";
            sslLogger_.warn(msg);
            logger_.warn(msg);
        } else if (daysLeft <= _daysBeforeExpiration) {
            final String msg = "Certificate for [" + subject + "] issued by [" + issuer + "] will expire in ["
                    + daysLeft + "] day(s)";
            sslLogger_.warn(msg);
            logger_.warn(msg);
        }

    }

    protected String decrypt(String argMaybeEncrypted) {
        return DtvDecrypter.getInstance("config").decryptIfEncrypted(argMaybeEncrypted);
    }

    @Override
    protected void performWorkImpl() {
        // Runs the checks on a new named thread, so this method returns at once and reports
        // nothing to its caller; each call starts another thread.
        new Thread(new CheckerTask(), "CheckSSLCertificates").start();
    }

    private void addKeyStore(XKeyStore ksNames) {
        KeyStore ks = null;
        String path;
        if (ksNames == null)
            return;
        try {
            path = Paths.get(ksNames.getPath()).toAbsolutePath().toString();
            // A store that fails to load is not cached, so it is tried again on the next lookup;
            // any error is only logged.
            if (!_keyStoreMap.containsKey(path)) {
                ks = loadKeyStore(ksNames.getPath(), ksNames.getPassword());
                if (ks != null)
                    _keyStoreMap.put(path, ks);
            }
        } catch (Exception ex) {
            logger_.warn("Unexpected exception " + ex);
        }

    }

    /**
     * Returns null when the key is not configured or its keystore could not be loaded.
     */
    private KeyStore getKeyStore(String argKeyStoreKey) {
        KeyStore ks = null;
        XKeyStore ksNames = null;
        String path;
        ksNames = _keyStoreNamesMap.get(argKeyStoreKey);
        if (ksNames == null)
            return ks;
        path = Paths.get(ksNames.getPath()).toAbsolutePath().toString();
        if (!_keyStoreMap.containsKey(path)) {
            addKeyStore(ksNames);
        }
        ks = _keyStoreMap.get(path);
        return ks;

    }

    /**
     * Reads one X.509 certificate from the file; read or parse errors are logged and give null,
     * which validateCertificate then ignores.
     */
    private Certificate loadCert(String argKeyStorePath) {
        CertificateFactory cf = null;
        Path keyStorePath = Paths.get(argKeyStorePath);
        Certificate ca = null;

        try (FileInputStream fis = new FileInputStream(keyStorePath.toString())) {
            cf = CertificateFactory.getInstance("X.509");
            ca = cf.generateCertificate(fis);
        } catch (CertificateException | IOException ex) {
            logger_.warn("Error " + ex);
        }
        return ca;
    }

    private KeyStore loadKeyStore(String argKeyStorePath, String argPassword) {
        KeyStore ks = null;
        char[] password = null;
        try {
            Path keyStorePath = Paths.get(argKeyStorePath);
            ks = KeyStore.getInstance(KeyStore.getDefaultType());

            // An empty password loads the store with a null password; otherwise the value is
            // decrypted if encrypted and passed through EncString.getSensitiveData.
            if (!StringUtils.isEmpty(argPassword)) {
                password = EncString.getSensitiveData(decrypt(argPassword)).toCharArray();
            }
            try (FileInputStream fis = new FileInputStream(keyStorePath.toString())) {
                ks.load(fis, password);
            } catch (IOException | NoSuchAlgorithmException | CertificateException ex) {
                logger_.warn("Error  " + ex);
                ks = null;
            }
        } catch (KeyStoreException ex) {
            logger_.warn("Error  " + ex);
            ks = null;
        } catch (Exception ex) {
            logger_.warn("Error  " + ex);
            ks = null;
        } finally {
            // The password array is zeroed in finally, so it is wiped whether loading worked or
            // failed.
            if (password != null)
                Arrays.fill(password, '\0');

        }
        return ks;
    }

    /**
     * Only X.509 certificates are checked; null or other types are ignored, and any exception from
     * the check is swallowed.
     */
    private void validateCertificate(Certificate c) {
        try {
            if (c instanceof X509Certificate) {
                X509Certificate x509 = (X509Certificate) c;
                checkCertificate(x509);
            }
        } catch (Exception e) {
        }

    }

    private void validateCertificates() {
        for (XCertificate cert : _certificates) {
            try {
                // A non-empty path takes precedence over the keystore key and alias.
                if (!StringUtils.isEmpty(cert.getPath())) {
                    /* If the certificate specified a path to it, then try to load it from disk */
                    Certificate ca = loadCert(cert.getPath());
                    validateCertificate(ca);
                } else {
                    /* Otherwise we're going to try to load it from the keystore */
                    KeyStore ks = null;
                    ks = getKeyStore(cert.getKeyStoreKey());
                    final String alias = EncString.getSensitiveData(decrypt(cert.getAlias()));
                    // isCertificateEntry accepts only trusted certificate entries. When one is
                    // found, the keystore is flagged off before the check, so validateKeyStores
                    // leaves that store out.
                    if (ks != null && ks.isCertificateEntry(alias)) {

                        /* Disable keystore check */
                        _keyStoreNamesMap.get(cert.getKeyStoreKey()).setValidate(false);
                        Certificate ca = ks.getCertificate(alias);
                        validateCertificate(ca);
                    }
                }
            } catch (Exception e) {
                // A failure on one certificate is logged and the loop goes on with the next.
                logger_.info("Unexpected exception" + e.getMessage());
            }
        }
    }

    private void validateKeyStore(KeyStore ks) {

        Set<String> certAliases = new HashSet<String>();
        if (ks == null)
            return;
        try {
            Enumeration<String> myAliases = ks.aliases();
            while (myAliases.hasMoreElements()) {
                // Aliases are gathered into a set first, then each is looked up; entries with no
                // certificate give null and are skipped.
                String alias = EncString.getSensitiveData(myAliases.nextElement());
                certAliases.add(alias);
            }

            for (String alias : certAliases) {
                Certificate c = ks.getCertificate(alias);
                if (c != null)
                    validateCertificate(c);

            }
        } catch (KeyStoreException ex) {
            logger_.warn("Error when loading KeyStore" + ex.getMessage());
        } catch (Exception ex) {
            logger_.warn("Unexpected exception " + ex);
        }

    }

    private void validateKeyStores() {
        // Clearing the cache makes each run reload keystores from disk, and only stores still
        // flagged for validation are reloaded.
        _keyStoreMap.clear();
        for (XKeyStore xks : _keyStoreNamesMap.values()) {
            if (xks.getValidate())
                addKeyStore(xks);
        }
        for (KeyStore ks : _keyStoreMap.values()) {
            validateKeyStore(ks);
        }
    }

    private class CheckerTask implements Runnable {
        @Override
        public void run() {
            // Certificates go first because they can turn off validation of their keystore for the
            // pass that follows.
            validateCertificates();
            validateKeyStores();

        }
    }
}
