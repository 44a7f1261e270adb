/*
 * Matches a tender line item whose tender status code equals the "value" parameter, ignoring case.
 * The cast has no type check before it. A source of the wrong type, or a line with a null status
 * code, therefore throws inside the try. The exception is logged as a warning and the method falls
 * through to false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.ttr.ITenderLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IncludeTenderStateCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(IncludeTenderStateCondition.class);
    /**
     * Stays null until setParameter receives "value"; while it is null, equalsIgnoreCase returns
     * false for every line.
     */
    private String tenderStatusCode_ = null;

    @Override
    public void setParameter(String name, Object value) {
        if ("value".equalsIgnoreCase(name)) {
            tenderStatusCode_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            return ((ITenderLineItem) argSource).getTenderStatusCode().equalsIgnoreCase(tenderStatusCode_);
        } catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }
}
