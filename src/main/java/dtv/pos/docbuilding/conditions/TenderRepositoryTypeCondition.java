/*
 * Passes when the source is till count reference data whose current till count session uses a
 * tender repository of the type set through TYPE. The repository's type code is compared, ignoring
 * case, to the name of the configured enum constant.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

/**
 * This condition determines whether the till for the current session is a standard Till or the Safe
 *
 *
 */
public class TenderRepositoryTypeCondition extends AbstractInvertableCondition {

    /**
     * Must be set through TYPE before evaluation, since its name is read in the comparison.
     */
    private TenderRepositoryTypeCode typeCode_;

    @Override
    public boolean conditionMetImpl(Object argSource) {

        if (argSource instanceof TillCountReferenceData) {
            TillCountReferenceData refData = (TillCountReferenceData) argSource;
            ISession session = refData.getCurrentTillCountSession();
            ITenderRepository tndrRepository = session.getTenderRepository();
            if (tndrRepository.getTypeCode().equalsIgnoreCase(typeCode_.name())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            // valueOf needs the exact constant name, so the configured text must match a
            // TenderRepositoryTypeCode constant.
            typeCode_ = TenderRepositoryTypeCode.valueOf(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
