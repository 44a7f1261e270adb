/*
 * Turns a map of external parameters into the XCOMMERCE_ADD_ITEMS action, copying each entry as a
 * string parameter; a null or empty map yields null instead of an action.
 */
package dtv.pos.customer.xcommerce;

import dtv.pos.common.IExternalAppHandler;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.IXstAction;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class handles the external application state to add xcommerce items.
 */
public class XcommerceAppHandler implements IExternalAppHandler {

    private static final String XCOMMERCE_ACTION = "XCOMMERCE_ADD_ITEMS";
    @Inject
    private IXstActionFactory _actionFactory;

    @Override
    public IXstAction convertExternalDataToXstAction(Map<String, String> argParameters) {
        if (argParameters != null && !argParameters.isEmpty()) {
            List<ParameterConfig> parameters = new ArrayList<>();
            // Each key becomes a parameter name and its value a StringConfig, so a map holding
            // qty=2 produces one parameter named qty.
            for (String param : argParameters.keySet()) {
                parameters.add(new ParameterConfig(param, new StringConfig(argParameters.get(param))));
            }
            // The action comes from the injected factory under the fixed key, so the factory must
            // be injected before this method runs.
            IXstAction action = _actionFactory.getAction(XCOMMERCE_ACTION);
            action.setParameters(parameters);
            return action;
        }

        return null;
    }
}
