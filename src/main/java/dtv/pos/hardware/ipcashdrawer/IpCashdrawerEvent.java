package dtv.pos.hardware.ipcashdrawer;

import dtv.pos.framework.event.XstEvent;

/**
 * This is the Event object that contains the success result and log of an
 * IP cash drawer operation.
 * 
 * @see IXstEvent
 */
public class IpCashdrawerEvent extends XstEvent implements IIpCashdrawerEvent {

    /**
     * Both values are fixed at construction; there are no setters.
     */
    private boolean successful_;
    private String log_;
    
    /**
     * Create an IP Cashdrawer event without a log entry.
     * 
     * @param argXstEventType The type of event. Must be 
     * IpCashdrawerEventType.IP_CASHDRAWER_UPDATE for an update test
     * or IpCashdrawerEventType.IP_CASHDRAWER_LOG for a log.
     * @param argIsSuccessful The success or failure result
     */
    public IpCashdrawerEvent(IpCashdrawerEventType argXstEventType,
        boolean argIsSuccessful) {
        // Delegates with a null log, so getLog returns null for events built this way.
        this(argXstEventType, argIsSuccessful, null);
    }
    
    /**
     * Create an IP Cashdrawer event. For an unsuccessful event, the 
     * log entry should be given.
     * 
     * @param argXstEventType The type of event. Must be 
     * IpCashdrawerEventType.IP_CASHDRAWER_UPDATE for an update test
     * or IpCashdrawerEventType.IP_CASHDRAWER_LOG for a log.
     * @param argIsSuccessful The success or failure result
     * @param argLog The error message for an unsuccesful event
     */
    public IpCashdrawerEvent(IpCashdrawerEventType argXstEventType,
        boolean argIsSuccessful, String argLog) {
        // Any IpCashdrawerEventType is accepted. Nothing here checks which one it is or that a
        // failed event carries a log.
        super(argXstEventType);
        successful_ = argIsSuccessful;
        log_ = argLog;
    }

    public String getLog() {
        return log_;
    }

    public boolean isSuccessful() {
        return successful_;
    }    

}
