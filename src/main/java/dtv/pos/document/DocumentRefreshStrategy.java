/*
 * Builds the pricing deals offered by documents for the current store. refresh asks DocumentHelper
 * for the day's deal-to-document cross-references for the store number in the
 * dtv.location.storeNumber system property. It turns every deal each one lists into a PricingDeal
 * and replaces _deals, so getDeals returns the latest result.
 */
package dtv.pos.document;

import dtv.pricing2.PricingDeal;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.prc.IDealDocumentXref;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.pricing.refresh.DtxRefreshStrategyBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DocumentRefreshStrategy
    extends DtxRefreshStrategyBase {
    private static final Logger logger_ = LogManager.getLogger(DocumentRefreshStrategy.class);

    @SuppressWarnings("squid:S1452")
    public List<PricingDeal> getDeals() {
        return _deals;
    }

    @Override
    public void refresh() {
        // Integer.parseInt throws NumberFormatException if the property is unset or not numeric,
        // so the property must be set before refresh runs.
        List<IDealDocumentXref> documents = DocumentHelper.get()
            .retrieveDailyDocumentDeals(Integer.parseInt(System.getProperty("dtv.location.storeNumber")));
        // When no document deals exist, the method clears _deals and returns, so getDeals
        // no longer offers deals from an earlier refresh.
        if (CollectionUtils.isEmpty(documents)) {
            _deals = new ArrayList<>();
            return;
        }

        List<PricingDeal> deals = new ArrayList<>(documents.size());
        for (IDealDocumentXref docDeal : documents) {
            List<IDeal> dealList = docDeal.getDeals();
            for (IDeal deal : dealList) {

                // Each descriptor takes the cross-reference's deal id, document type and series id
                // with the DOCUMENT reason code, while the description and taxability come from
                // the individual deal.
                PricingDeal dl = this.translateDeal(deal, new DocumentPricingDescriptor(docDeal.getDealId(),
                    RetailPriceModifierReasonCode.DOCUMENT,
                    deal.getDescription(),
                    docDeal.getDocumentType(),
                    docDeal.getSeriesId(), deal.getTaxabilityCode()));
                logger_.info("Deal entered into dealspace: " + dl.getId());
                deals.add(dl);
            }
        }

        // _deals is assigned only once the list is complete, so until then getDeals keeps
        // returning the previous refresh's deals.
        _deals = deals;
    }
}
