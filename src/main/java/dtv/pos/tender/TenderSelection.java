package dtv.pos.tender;

import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.daocommon.ITenderSelection;

/**
 * A tender as a choice of a transaction search.
 */
public class TenderSelection implements ITenderSelection {

    private final Tender _tender;

    /**
     * @param argTender the tender
     */
    public TenderSelection(Tender argTender) {
        _tender = argTender;
    }

    /** @return the tender */
    public Tender getTender() {
        return _tender;
    }

    @Override
    public String getDescription() {
        return _tender.getDescription();
    }
}
