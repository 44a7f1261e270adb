package dtv.cheetah;

import dtv.pos.iframework.event.IXstEvent;

/**
 * The event of an outside app handing control back to the program through a launch URL (scheme://path?query).
 */
public interface ExternalAppEvent extends IXstEvent {
    /** @return the URL the outside app called back with */
    String getLaunchURL();
}
