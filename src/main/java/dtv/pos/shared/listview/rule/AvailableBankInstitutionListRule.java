/*
 * Accepts only tender repositories whose type code matches the BANK repository type name, ignoring
 * case; every other object, including null, is rejected.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.xst.dao.tsn.ITenderRepository;

/** Rule to display bank institutions. */
public class AvailableBankInstitutionListRule extends AbstractListViewRule {

    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;

        if (argData instanceof ITenderRepository) {
            ITenderRepository tndrRepository = (ITenderRepository) argData;
            // The type code is dereferenced directly, so it must be non-null; because case is
            // ignored, "bank" and "BANK" both match.
            if (tndrRepository.getTypeCode().equalsIgnoreCase(TenderRepositoryTypeCode.BANK.name())) {
                returnValue = true;
            }
        }
        return returnValue;
    }

}
