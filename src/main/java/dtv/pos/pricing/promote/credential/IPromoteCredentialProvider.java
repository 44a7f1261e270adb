package dtv.pos.pricing.promote.credential;

import com.oracle.promote.offline.PromoteOfflineConfig;

/**
 * Interface defines method(s) to pass credential to Promote Offline API
 */
public interface IPromoteCredentialProvider {
    /**
     * Method passes credential to Promote Offline API for client authorization
     * @param argConfig Promote Offline Configuration object which gets credential
     * @param argHostURL host URL of the Promote server
     */
    public void setAccessCredentials(PromoteOfflineConfig argConfig, String argHostURL);
}
