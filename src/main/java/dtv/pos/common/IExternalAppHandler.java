package dtv.pos.common;

import java.util.Map;

import dtv.pos.iframework.action.IXstAction;

/**
 * Turns the data an external application hands back into an action of the program.
 */
public interface IExternalAppHandler {
    /**
     * @param argParameters the data the external application returned
     * @return the action to run
     */
    IXstAction convertExternalDataToXstAction(Map<String, String> argParameters);
}
