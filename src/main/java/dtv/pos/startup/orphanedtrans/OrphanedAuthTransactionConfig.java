package dtv.pos.startup.orphanedtrans;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO to hold the configuration for Orphaned Authorization transactions
 * 
 *
 */
public class OrphanedAuthTransactionConfig {

    /**
     * Disabled by default. Both code lists start empty rather than null, so callers can iterate
     * them without a null check until a setter replaces them.
     */
    private boolean enabled_ = false;
    private List<String> voucherTypeCodes_ = new ArrayList<String>();
    private List<String> authMethodCodes_ = new ArrayList<String>();
    
    /**
     * @return the authMethodCodes_
     */
    public List<String> getAuthMethodCodes() {
        return authMethodCodes_;
    }
    /**
     * @return the voucherTypeCodes_
     */
    public List<String> getVoucherTypeCodes() {
        return voucherTypeCodes_;
    }
    /**
     * @return the enabled_
     */
    public boolean isEnabled() {
        return enabled_;
    }
    
    /**
     * @param argAuthMethodCodes the authMethodCodes_ to set
     */
    public void setAuthMethodCodes(List<String> argAuthMethodCodes) {
        // Keeps the given list itself rather than a copy. Passing null makes the getter return
        // null.
        authMethodCodes_ = argAuthMethodCodes;
    }
    
    /**
     * @param argEnabled the enabled_ to set
     */
    public void setEnabled(boolean argEnabled) {
        enabled_ = argEnabled;
    }
    
    /**
     * @param argVoucherTypeCodes the voucherTypeCodes_ to set
     */
    public void setVoucherTypeCodes(List<String> argVoucherTypeCodes) {
        voucherTypeCodes_ = argVoucherTypeCodes;
    }

}
