package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/** This class tests tender lines to see if they are filtered by type. */
public class TenderLineItemListViewRule extends AbstractListViewRule {

    /** Helper bean used to look up the tender of a tender line */
    @Inject private TenderHelper _tenderHelper;
    
    /**
     * This method performs the actual validation for data objects alleged to be
     * <code>ITenderLineItem</code> objects.
     *
     * @param argData data object
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {

        boolean returnValue = false;
        if (argData instanceof ITenderLineItem) {

            ITenderLineItem tenderLine = (ITenderLineItem)argData;

            // The tender is looked up before the parameter check, so a lookup happens for every
            // tender line, even when no filter is set.
            Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(tenderLine.getWorkstationId()), "");
            if (getParameter() != null) {
	            // The parameter may name either a tender type code or a tender id, both compared
	            // ignoring case. The type code is tried first.
	            if (getParameter().toString().equalsIgnoreCase(tender.getTenderType().getTenderTypecode())) {
	                returnValue = true;
	            }
	            else if (getParameter().toString().equalsIgnoreCase(tender.getTenderId())) {
	                returnValue = true;
	            }
            }
            else {
            	// With no parameter, every tender line is shown.
            	returnValue = true;
            }
        }

        return returnValue;
    }
}
