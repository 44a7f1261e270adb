/*
 * Matches a document line item whose activity code equals the "VALUE" parameter, ignoring case.
 * The cast has no type check before it, so a source of another type throws inside the try. A line
 * with a null activity code also throws there. Either way the exception is logged as a warning and
 * the result is false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.doc.IDocumentLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DocumentTypeCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(DocumentTypeCondition.class);
    private String activityType_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            activityType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            String actType = ((IDocumentLineItem) argSource).getActivityCode();
            // The line's activity code is the receiver, so an unset activityType_ simply fails the
            // comparison.
            return actType.equalsIgnoreCase(activityType_);
        } catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
            return false;
        }
    }
}
