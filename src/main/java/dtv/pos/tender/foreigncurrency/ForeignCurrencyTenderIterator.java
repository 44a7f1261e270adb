/*
 * Supplies a receipt document builder with one tender line per foreign currency. The input may be
 * a retail transaction, whose tender lines are used, or a list of tender lines. Any other input
 * gives an empty list. The filter keeps non-void lines whose tender is a foreign currency, and
 * only the first line seen for each currency ID. The set of currencies already seen is reset on
 * every iterate call, so duplicates are removed per document.
 */
package dtv.pos.tender.foreigncurrency;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.tender.TenderHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ForeignCurrencyTenderIterator iterates across currency tenders for printing currency tender receipts
 */
public class ForeignCurrencyTenderIterator extends DocBuilderIterator {

    /**
     * Maps a currency ID to the first line kept for it. Only the keys are ever read.
     */
    private Map<String, Object> usedCurrencies;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Creates a new instance of ForeignCurrencyTenderIterator.
     */
    public ForeignCurrencyTenderIterator() {
        // The iterator is built with a plain constructor, so @Inject fields are filled here.
        // Without this, _tenderHelper would stay unset.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void iterate(IPosDocument argDoc,
                           IDocElementFactory argElementFactory,
                           Object argObject) throws IOException {

        // This reset stops currencies printed in an earlier document from hiding lines in this
        // one.
        usedCurrencies = new HashMap<String, Object>();
        List<ITenderLineItem> tendersList = new ArrayList<ITenderLineItem>();

        Object object;
        if (argObject instanceof IRetailTransaction) {
            object = ((IRetailTransaction) argObject).getLineItems(ITenderLineItem.class);
        } else {
            object = argObject;
        }

        // A non-list input leaves tendersList empty. A list is cast unchecked and is assumed to
        // hold tender lines.
        if (object instanceof List) {
            tendersList = filterTenderList((List) object);
        }
        super.iterateList(argDoc, argElementFactory, tendersList);
    }

    private List<ITenderLineItem> filterTenderList(List<ITenderLineItem> tenders) {
        List<ITenderLineItem> tndList = new ArrayList<ITenderLineItem>();
        for (ITenderLineItem tndr : tenders) {
            // The tender is looked up with the line's own workstation ID, not the current
            // station's ID.
            Tender tender = _tenderHelper.getTenderByLine(tndr, Long.valueOf(tndr.getWorkstationId()), "");

            if (!tndr.getVoid() && _tenderHelper.isForeignCurrency(tender)) {
                String currencyId = _tenderHelper.getCurrencyId(tender);
                // For example, given lines in currencies A, A, B, only the first and third are
                // kept.
                if (!usedCurrencies.containsKey(currencyId)) {
                    tndList.add(tndr);
                    usedCurrencies.put(currencyId, tndr);

                }
            }

        }

        return tndList;
    }
}
