/*
 * Turns each ancestry node pair from the persistence defaults into one joined string, keeping the
 * ancestry order, and stores the resulting list as a report parameter.
 */
package dtv.pos.reporting.parameterHandlers;

import dtv.data2.IPersistenceDefaults;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.dataset.IParameterHandler;
import dtv.util.CompositeObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Push the org hierarchy ancestry, as a list of "level::value" strings, to the parameter map.
 */
public class OrgHierarchyCodeHandler implements IParameterHandler {

    @Inject
    protected IPersistenceDefaults _persistenceDefaults;

    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        List<CompositeObject.TwoPiece<String, String>> orgNodes = _persistenceDefaults.getOrgHierarchyAncestry();
        // Sized to the node count because exactly one string is added per node.
        List<String> orgHierPairs = new ArrayList<String>(orgNodes.size());
        for (CompositeObject.TwoPiece<String, String> elem : orgNodes) {
            // For example, a node with parts "STORE" and "101" becomes "STORE::101"; a null part
            // shows up as "null" through string concatenation.
            orgHierPairs.add(elem.a() + "::" + elem.b());
        }
        argParameters.put(argParameterName, orgHierPairs);
    }

}
