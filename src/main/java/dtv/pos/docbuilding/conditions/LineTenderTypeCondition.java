package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Determines the type of a tender line item.
 * 
 * <ul>
 * <li>parameters:
 * <ul>
 * <li>[VALUE=string] the tenderTypecode to filter by (the parameter name is not case sensitive).</li>
 * <li>[FOREIGN = boolean] Allows you to filter by the foreign currency attribute of a line item.</li>
 * </ul>
 * 
 * <li>KNOWN ISSUES: (1) When FOREIGN is true, VALUE is ignored. (2) For foreign tenders the VALUE match
 * never returns true, because the matches are for non-foreign tenders only.</li>
 * </ul>
 */
public class LineTenderTypeCondition extends AbstractInvertableCondition {

    /**
     * Logger associated with this class
     */
    private static final Logger logger_ = LogManager.getLogger(LineTenderTypeCondition.class);

    /**
     * Null until VALUE is configured. A null code never matches, so only FOREIGN can make the
     * condition true then.
     */
    private String tenderTypeCode_ = null;
    /**
     * When true, VALUE is ignored entirely and only the foreign status decides.
     */
    private boolean isForeignTender_ = false;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("value".equalsIgnoreCase(argName)) {
            tenderTypeCode_ = argValue.toString();

        } else if ("foreign".equalsIgnoreCase(argName)) {
            isForeignTender_ = toBooleanParameter(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ITenderLineItem tenderLineItem = (ITenderLineItem) argSource;
            Tender tender = _tenderHelper.getTenderByLine(tenderLineItem,
                    Long.valueOf(tenderLineItem.getWorkstationId()), "");

            // A tender line whose tender cannot be resolved is not met.
            if (tender == null) {
                return false;
            }

            TenderType type = tender.getTenderType();

            // process foreign flag first
            if (isForeignTender_) {
                // With FOREIGN set, every foreign tender is met, whatever its type code.
                return _tenderHelper.isForeignTender(tender);
            } else {
                // process VALUE tag, does this tender match the tendertypecode configured.
                String code = type.getTenderTypecode();
                // The foreign check comes first, so a foreign tender never matches VALUE even when
                // its code is equal. A null type code on a domestic tender throws and is logged as
                // not met.
                return !(_tenderHelper.isForeignTender(tender)) && code.equalsIgnoreCase(tenderTypeCode_);
            }

        } catch (Exception ex) {
            // Any failure, including a source that is not a tender line, is logged and reported as
            // not met.
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }

        return false;
    }
}
