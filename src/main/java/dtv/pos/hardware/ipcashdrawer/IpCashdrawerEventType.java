package dtv.pos.hardware.ipcashdrawer;

import dtv.pos.iframework.event.IXstEventType;

/**
 * IpCashdrawerEventType is the type of event resulting from an operation using
 * the IP Cashdrawer.
 * 
 * @see IXstEventType
 */
public class IpCashdrawerEventType implements IXstEventType {
    public static final IpCashdrawerEventType IP_CASHDRAWER_UPDATE = new IpCashdrawerEventType(
            "IP_CASHDRAWER_UPDATE");
    public static final IpCashdrawerEventType IP_CASHDRAWER_LOG = new IpCashdrawerEventType(
            "IP_CASHDRAWER_LOG");
    private final String name_;

    /**
     * The constructor is private, so only the two constants exist and identity comparison of types
     * is reliable.
     */
    private IpCashdrawerEventType(String argName) {
        name_ = argName;
    }

    public String getName() {
        return name_;
    }

    /**
     * Both constants print the same prefix. Only the bracketed name tells them apart.
     */
    public String toString() {
        return "IPCashDrawerUpdateEventType[" + name_ + "]";
    }
}
