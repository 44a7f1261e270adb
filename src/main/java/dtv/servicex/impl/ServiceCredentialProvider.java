package dtv.servicex.impl;

import dtv.util.security.ICredentialProvider;

/**
 * Gives the user and password a service is called with, from the system properties
 * dtv.service.&lt;service id&gt;.user and dtv.service.&lt;service id&gt;.password (a password may be
 * stored encrypted).
 */
public class ServiceCredentialProvider implements ICredentialProvider {

    @Override
    public ServiceCredentials getCredentials(String argServiceId) {
        return new ServiceCredentials(System.getProperty("dtv.service." + argServiceId + ".user"),
            System.getProperty("dtv.service." + argServiceId + ".password"));
    }
}
