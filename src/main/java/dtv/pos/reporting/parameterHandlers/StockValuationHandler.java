/*
 * Reads the map stored under the handler's own parameter name and, for each merchandise level from
 * 1 to 4, adds a "merchLevelNForLayout" entry built from that level's description and id keys. A
 * level with nothing to show gets no entry, and a missing map leaves the parameters unchanged.
 */
package dtv.pos.reporting.parameterHandlers;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.dataset.IParameterHandler;

import java.util.Map;

/**
 * Build the layout text for merchandise levels 1 to 4 from the selected merchandise level map.
 */
public class StockValuationHandler implements IParameterHandler {


    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        // The parameter is expected to already hold a map; the cast is unchecked, so any other
        // type throws ClassCastException here.
        Map<String, Object> merchLevelMap = (Map<String, Object>) argParameters.get(argParameterName);
        String merchLevel;

        if (merchLevelMap != null) {
            merchLevel = this.getMerchLevelForLayout(merchLevelMap, "merchLevel1Desc", "merchLevel1Id");
            // Null and empty results are skipped, so the layout key stays absent instead of blank,
            // and any value already under that key is kept.
            if (merchLevel != null && merchLevel.length() > 0) {
                argParameters.put("merchLevel1ForLayout", merchLevel);
            }
            merchLevel = this.getMerchLevelForLayout(merchLevelMap, "merchLevel2Desc", "merchLevel2Id");
            if (merchLevel != null && merchLevel.length() > 0) {
                argParameters.put("merchLevel2ForLayout", merchLevel);
            }
            merchLevel = this.getMerchLevelForLayout(merchLevelMap, "merchLevel3Desc", "merchLevel3Id");
            if (merchLevel != null && merchLevel.length() > 0) {
                argParameters.put("merchLevel3ForLayout", merchLevel);
            }
            merchLevel = this.getMerchLevelForLayout(merchLevelMap, "merchLevel4Desc", "merchLevel4Id");
            if (merchLevel != null && merchLevel.length() > 0) {
                argParameters.put("merchLevel4ForLayout", merchLevel);
            }
        }
    }

    /** Returns "desc - id" when both are present, otherwise whichever one is present, or null when neither is. */
    protected String getMerchLevelForLayout(Map<String, Object> merchLevelMap, String desc, String id) {
        // For example, description "Shoes" with id "100" gives "Shoes - 100", while id "100" alone
        // gives "100". Both values must be Strings or the casts fail.
        if (merchLevelMap.get(desc) != null && merchLevelMap.get(id) != null) {
            return (String) merchLevelMap.get(desc) + " - " + (String) merchLevelMap.get(id);
        } else if (merchLevelMap.get(desc) == null && merchLevelMap.get(id) == null) {
            return null;
        } else {
            return merchLevelMap.get(id) == null ? (String) merchLevelMap.get(desc) : (String) merchLevelMap.get(id);
        }
    }

}
