package dtv.pos.warranty;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.common.CommonConstants;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.itm.WarrantyId;
import dtv.xst.dao.itm.WarrantyJournalId;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes warranties, their numbers and ids, their journal entries and the modifiers that tie them to
 * warranty lines.
 */
public class WarrantyFactory {

    private static final String SEQ_WARRANTY_NBR = "WARRANTY_NBR";
    private static final IQueryKey<IWarrantyJournal> WARRANTY_JOURNALS =
            new QueryKey<>("WARRANTY_JOURNALS", IWarrantyJournal.class);

    /** @return a new warranty modifier (its line and sequence are set when added to a line) */
    public IWarrantyModifier createWarrantyModifier() {
        return DataFactory.createObject(IWarrantyModifier.class);
    }

    /**
     * @param argWarrantyLine the line selling the warranty (may be null)
     * @return a new warranty number: the store number and the next number of the warranty sequence
     */
    public String createWarrantyNbr(IWarrantyLineItem argWarrantyLine) {
        long store = (argWarrantyLine != null) ? argWarrantyLine.getRetailLocationId()
                : CommonConstants.getRetailLocationId();
        return store + "-" + SequenceFactory.getNextLongValue(SEQ_WARRANTY_NBR);
    }

    /**
     * @param argWarrantyNbr a warranty number
     * @param argTypeCode a warranty type
     * @return the id of that warranty in the configured organization
     */
    public WarrantyId createWarrantyId(String argWarrantyNbr, String argTypeCode) {
        WarrantyId id = new WarrantyId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setWarrantyTypeCode(argTypeCode);
        id.setWarrantyNbr(argWarrantyNbr);
        return id;
    }

    /**
     * @param argWarrantyNbr a warranty number
     * @param argTypeCode a warranty type
     * @return a new (unsaved) warranty
     */
    public IWarranty createWarranty(String argWarrantyNbr, String argTypeCode) {
        return DataFactory.createObject(createWarrantyId(argWarrantyNbr, argTypeCode), IWarranty.class);
    }

    /**
     * @param argWarrantyNbr a warranty number
     * @param argTemplate a warranty to copy
     * @return a new (unsaved) warranty of the template's type with the template's plan, item,
     *         covered item, customer, price, dates and status
     */
    public IWarranty createWarranty(String argWarrantyNbr, IWarranty argTemplate) {
        IWarranty warranty = createWarranty(argWarrantyNbr, argTemplate.getWarrantyTypeCode());
        warranty.setWarrantyPlan(argTemplate.getWarrantyPlan());
        warranty.setWarrantyItem(argTemplate.getWarrantyItem());
        warranty.setCoveredLineItem(argTemplate.getCoveredLineItem());
        warranty.setCustomer(argTemplate.getCustomer());
        warranty.setPurchasePrice(argTemplate.getPurchasePrice());
        warranty.setWarrantyIssueDate(argTemplate.getWarrantyIssueDate());
        warranty.setWarrantyExpirationDate(argTemplate.getWarrantyExpirationDate());
        warranty.setStatusCode(argTemplate.getStatusCode());
        return warranty;
    }

    /**
     * @param argWarranty a warranty
     * @return a new journal entry (unsaved) recording the warranty's present state, numbered after
     *         the warranty's saved entries; the caller sets the transaction it belongs to
     */
    public IWarrantyJournal createWarrantyJournal(IWarranty argWarranty) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWarrantyTypeCode", argWarranty.getWarrantyTypeCode());
        params.put("argWarrantyNbr", argWarranty.getWarrantyNbr());
        List<IWarrantyJournal> journals = DataFactory.getObjectByQueryNoThrow(WARRANTY_JOURNALS, params);

        WarrantyJournalId id = new WarrantyJournalId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setWarrantyTypeCode(argWarranty.getWarrantyTypeCode());
        id.setWarrantyNbr(argWarranty.getWarrantyNbr());
        id.setJournalSequence(journals.size() + 1L);
        IWarrantyJournal journal = DataFactory.createObject(id, IWarrantyJournal.class);
        journal.setStatusCode(argWarranty.getStatusCode());
        journal.setWarrantyIssueDate(argWarranty.getWarrantyIssueDate());
        journal.setWarrantyExpirationDate(argWarranty.getWarrantyExpirationDate());
        journal.setPurchasePrice(argWarranty.getPurchasePrice());
        journal.setPartyId(argWarranty.getPartyId());
        journal.setCustomerId(argWarranty.getCustomerId());
        journal.setWarrantyItemId(argWarranty.getWarrantyItemId());
        journal.setWarrantyPlanId(argWarranty.getWarrantyPlanId());
        journal.setCertificateNbr(argWarranty.getCertificateNbr());
        journal.setCertificateCompanyName(argWarranty.getCertificateCompanyName());
        journal.setCoveredItemId(argWarranty.getCoveredItemId());
        journal.setCoveredLineBusinessDate(argWarranty.getCoveredLineBusinessDate());
        journal.setCoveredLineRtlLocId(argWarranty.getCoveredLineRtlLocId());
        journal.setCoveredLineWkstnId(argWarranty.getCoveredLineWkstnId());
        journal.setCoveredLineTransSeq(argWarranty.getCoveredLineTransSeq());
        journal.setCoveredLineTransLineItemSeq(argWarranty.getCoveredLineTransLineItemSeq());
        journal.setWarrantyLineBusinessDate(argWarranty.getWarrantyLineBusinessDate());
        journal.setWarrantyLineRtlLocId(argWarranty.getWarrantyLineRtlLocId());
        journal.setWarrantyLineWkstnId(argWarranty.getWarrantyLineWkstnId());
        journal.setWarrantyLineTransSeq(argWarranty.getWarrantyLineTransSeq());
        journal.setWarrantyLineTransLineItemSeq(argWarranty.getWarrantyLineTransLineItemSeq());
        return journal;
    }
}
