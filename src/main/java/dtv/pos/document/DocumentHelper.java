/*
 * Supports issuing and redeeming documents such as bounce-back coupons, rebates and gift cards. It
 * builds document keys and objects through DataFactory, issues new documents from a definition by
 * taking the next value of a configured sequence, reads definition and document properties, and
 * scans a retail transaction's document and item lines. One shared instance is chosen in a static
 * block, where a subclass named by a system property can replace this class, and callers reach it
 * through get(). Redemption checks combine getRedeemedDocumentLineItem with getDocumentProperty,
 * which reads back values written by createDocumentProperty.
 */
package dtv.pos.document;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.doc.DocumentDefinitionId;
import dtv.xst.dao.doc.DocumentId;
import dtv.xst.dao.doc.DocumentPropertyId;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.doc.IDocumentProperty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.prc.IDealDocumentXref;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DocumentHelper {
    private static final Logger LOG = LogManager.getLogger(DocumentHelper.class);
    /**
     * Assigned once in the static block below, and may hold a subclass instance.
     */
    private static final DocumentHelper INSTANCE;
    /**
     * Named queries run through DataFactory; their parameters are the argBusinessDate,
     * argDocumentType, argStartDate, argEndDate and argRetailLocationId map entries built below.
     */
    private static final IQueryKey<IDocumentDefinition> AVAILABLE_DOCUMENT_DEFINITION = (IQueryKey)new QueryKey("AVAILABLE_DOCUMENT_DEFINITION", IDocumentDefinition.class);    
    private static final IQueryKey<IDocumentDefinition> AVAILABLE_REDEMPTION_DOCUMENT_DEFINITION = (IQueryKey)new QueryKey("AVAILABLE_REDEMPTION_DOCUMENT_DEFINITION", IDocumentDefinition.class);
    private static final QueryKey<IDealDocumentXref> LOAD_DAILY_AVAILABLE_DOCUMENT_DEALS = new QueryKey("LOAD_DAILY_AVAILABLE_DOCUMENT_DEALS", IDealDocumentXref.class);
    static {
        // Loads the class named by the system property whose key is this class's fully qualified
        // name. Any failure falls back to this base class: an unset property (Class.forName throws
        // on null), an unknown class, or a class that is not a DocumentHelper.
        DocumentHelper instance = null;
        try {
            instance = (DocumentHelper)Class.forName(System.getProperty(DocumentHelper.class.getName())).newInstance();
        } catch (Throwable ex) {
            instance = new DocumentHelper();
        } 
        INSTANCE = instance;
    }

    public static DocumentHelper get() {
        return INSTANCE;
    }

    /**
     * The base class adds no check digit; a subclass chosen in the static block can supply one.
     */
    public String calculateDocumentCheckDigit(String argNumber) {
        return "";
    }

    /**
     * Copies only the key and classification fields, not the linked document object; does nothing
     * when either argument is null.
     */
    public void copyDocumentLineItem(IDocumentLineItem argOrigLine, IDocumentLineItem argNewLine) {
        if (argOrigLine == null || argNewLine == null) {
            return;
        }
        argNewLine.setActivityCode(argOrigLine.getActivityCode());
        argNewLine.setDocumentId(argOrigLine.getDocumentId());
        argNewLine.setDocumentType(argOrigLine.getDocumentType());
        argNewLine.setLineItemTypeCode(argOrigLine.getLineItemTypeCode());
        argNewLine.setSeriesId(argOrigLine.getSeriesId());
    }

    /**
     * Builds the composite key from the type name, series, id and configured organization and has
     * DataFactory create the document. Any exception is logged and turns into a null return.
     */
    public IDocument createDocument(DocumentType argType, String argSeriesId, String argDocId) {
        try {
            DocumentId documentId = new DocumentId();
            documentId.setDocumentId(argDocId);
            documentId.setDocumentType(argType.toString());
            documentId.setSeriesId(argSeriesId);
            documentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            return (IDocument)DataFactory.createObject(documentId, IDocument.class);
        } catch (Exception ex) {
            LOG.warn("Exception caught trying to set create voucher", ex);
            return null;
        } 
    }

    /**
     * Issues a new document from a definition. The first SEQUENCE_TYPE property names the
     * sequence, and its next value for the definition's series becomes the document id. The redeem
     * dates, organization code and value, and today's date with the time cleared are copied onto
     * the document, which is wrapped in an ISSUED document line. Returns null for a null
     * definition or when no SEQUENCE_TYPE property with a string value is found.
     */
    public IDocumentLineItem createDocumentLineItem(IDocumentDefinition argDocumentDefinition) {
        if (argDocumentDefinition == null) {
            return null;
        }
        String sequenceType = null;
        List<IDocumentDefinitionProperties> properties = getDocumentDefinitionProperties(argDocumentDefinition, DocumentDefinitionPropertyCode.SEQUENCE_TYPE);
        if (properties != null && !properties.isEmpty() && (((IDocumentDefinitionProperties)properties.get(0)).getStringValue()) != null) {
            IDocumentDefinitionProperties seqProperty = properties.get(0);
            sequenceType = seqProperty.getStringValue();
            if (sequenceType == null) {
                return null;
            }
            String seriesNbr = argDocumentDefinition.getSeriesId();
            // The series id is the only argument handed to the sequence generator.
            Object[] passValues = { seriesNbr };
            String docId = SequenceFactory.getNextStringValue(sequenceType, passValues);
            String documentType = argDocumentDefinition.getDocumentType();
            // Enum.valueOf throws IllegalArgumentException if the stored document type is not the
            // name of a DocumentType constant.
            IDocument document = createDocument(Enum.<DocumentType>valueOf(DocumentType.class, documentType), seriesNbr, docId);
            document.setEffectiveDate(argDocumentDefinition.getStartRedeemDate());
            document.setExpirationDate(argDocumentDefinition.getEndRedeemDate());
            document.setDocumentStatus(DocumentStatus.ISSUED.toString());
            document.setIssueDate(DateUtils.clearTime(DateUtils.getNewDate()));
            document.setDocumentDefinition(argDocumentDefinition);
            document.setOrgCode(argDocumentDefinition.getOrgCode());
            document.setOrgValue(argDocumentDefinition.getOrgValue());
            return createEmptyDocumentLineItem(document, DocumentActivityCode.ISSUED);
        } 
        return null;
    }

    /**
     * Creates a property keyed by document id, organization and code, and stores the value in the
     * column that matches its Java type. It sets a STRING, DECIMAL or DATE type tag, which
     * getDocumentProperty later uses to read the value back. Any other value type is logged, and
     * the property is returned with no value or type set. A failure while creating it is logged
     * and yields null.
     */
    public IDocumentProperty createDocumentProperty(IDocument argDocument, String argCode, Object argValue) {
        IDocumentProperty result = null;
        try {
            DocumentPropertyId documentPropertyId = new DocumentPropertyId();
            documentPropertyId.setDocumentId(argDocument.getDocumentId());
            documentPropertyId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            documentPropertyId.setPropertyCode(argCode);
            result = (IDocumentProperty)DataFactory.createObject(documentPropertyId, IDocumentProperty.class);
            if (argValue instanceof String) {
                result.setStringValue((String)argValue);
                result.setType("STRING");
            } else if (argValue instanceof BigDecimal) {
                result.setDecimalValue((BigDecimal)argValue);
                result.setType("DECIMAL");
            } else if (argValue instanceof Date) {
                result.setDateValue((Date)argValue);
                result.setType("DATE");
            } else {
                LOG.error("INVALID DOCUMENT PROPERTY OBJECT TYPE " + ObjectUtils.getClassNameFromObject(argValue));
            } 
        } catch (Exception ex) {
            LOG.warn("Exception caught trying to create document property", ex);
        } 
        return result;
    }

    /**
     * Creates a line with no key fields set, linked to the document, with the given activity and
     * the DOCUMENT line type that getRedeemedDocumentLineItem filters on.
     */
    public IDocumentLineItem createEmptyDocumentLineItem(IDocument argDocument, DocumentActivityCode argActivity) {
        IDocumentLineItem result = (IDocumentLineItem)DataFactory.createObject(IDocumentLineItem.class);
        result.setDocument(argDocument);
        result.setActivityCode(argActivity.toString());
        result.setLineItemTypeCode(LineItemType.DOCUMENT.getName());
        return result;
    }

    /**
     * Decides whether a line counts toward getTransTotalAvailableForDocument. Voided lines,
     * voucher sale lines, lines whose type is not SALE, and non-physical fee, deposit or payment
     * items are excluded. Every other line counts, including non-physical items with another
     * subtype or none.
     */
    public boolean eligibleForDocumentTransTotalCalculation(ISaleReturnLineItem argLine) {
        if (argLine.getVoid() || argLine instanceof IVoucherSaleLineItem) {
            return false;
        }
        if (!argLine.getSaleReturnLineItemTypeCode().equalsIgnoreCase(SaleItemType.SALE.getName())) {
            return false;
        }
        IItem item = argLine.getItem();
        if (item instanceof INonPhysicalItem) {
            String npiSubtype = ((INonPhysicalItem)item).getNonPhysicalItemSubtype();
            if (npiSubtype != null && (npiSubtype.equalsIgnoreCase(NonPhysicalItemSubType.FEE.getName()) || npiSubtype.equalsIgnoreCase(NonPhysicalItemSubType.DEPOSIT.getName()) || npiSubtype.equalsIgnoreCase(NonPhysicalItemSubType.PAYMENT.getName())))
            {
                return false;
            }
        } 
        return true;
    }

    /**
     * Runs the named query for definitions available on the provider's business date. No match is
     * logged at info level and any other failure at error level; both return null rather than an
     * empty list.
     */
    public List<IDocumentDefinition> getAvailableDocumentDefinition(IDateProvider argDateProvider) {
        Map<String, Object> params = new HashMap<>();
        params.put("argBusinessDate", argDateProvider.getDate());
        try {
            return (List<IDocumentDefinition>)DataFactory.getObjectByQuery(AVAILABLE_DOCUMENT_DEFINITION, params);
        } catch (ObjectNotFoundException ex1) {
            LOG.info("No available document Found for parms: " + params);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        } 
        return null;
    }

    /**
     * Same as getAvailableDocumentDefinition, with the document type added as a query parameter.
     */
    public List<IDocumentDefinition> getAvailableForRedemptionDocDef(IDateProvider argDateProvider, String argDocumentType) {
        Map<String, Object> params = new HashMap<>();
        params.put("argBusinessDate", argDateProvider.getDate());
        params.put("argDocumentType", argDocumentType);
        try {
            return (List<IDocumentDefinition>)DataFactory.getObjectByQuery(AVAILABLE_REDEMPTION_DOCUMENT_DEFINITION, params);
        } catch (ObjectNotFoundException ex1) {
            LOG.info("No available document Found for parms: " + params);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        } 
        return null;
    }

    public IDocumentDefinition getDocumentDefinition(DocumentType argType, String argSeries) {
        return getDocumentDefinition(argType.toString(), argSeries);
    }

    /**
     * Looks up a definition by organization, series and type. Null inputs or a missing row give
     * null, and a missing row is also logged as a warning.
     */
    public IDocumentDefinition getDocumentDefinition(String argType, String argSeries) {
        if (argSeries == null || argType == null) {
            return null;
        }
        try {
            DocumentDefinitionId id = new DocumentDefinitionId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setSeriesId(argSeries);
            id.setDocumentType(argType);
            return (IDocumentDefinition)DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            LOG.warn(argType + " series " + argSeries + " is not configured in the database.");
            return null;
        } 
    }

    /**
     * Returns every definition property whose code matches, ignoring case. The result is never
     * null and is empty when either argument is null or nothing matches.
     */
    public List<IDocumentDefinitionProperties> getDocumentDefinitionProperties(IDocumentDefinition argDocumentDefinition, DocumentDefinitionPropertyCode argPropertyCode) {
        List<IDocumentDefinitionProperties> resultList = new ArrayList<>();
        if (argDocumentDefinition == null || argPropertyCode == null) {
            return resultList;
        }
        for (IDocumentDefinitionProperties property : argDocumentDefinition.getDocDefProperties()) {
            if (argPropertyCode.toString().equalsIgnoreCase(property.getPropertyCode()))
                resultList.add(property); 
        } 
        return resultList;
    }

    /**
     * Returns only the first match in list order, or null; use getDocumentDefinitionProperties
     * when a code can appear more than once.
     */
    public IDocumentDefinitionProperties getDocumentDefinitionProperty(IDocumentDefinition argDocumentDefinition, DocumentDefinitionPropertyCode argPropertyCode) {
        IDocumentDefinitionProperties matchedProp = null;
        if (argDocumentDefinition == null || argPropertyCode == null) {
            return matchedProp;
        }
        List<IDocumentDefinitionProperties> list = argDocumentDefinition.getDocDefProperties();
        for (IDocumentDefinitionProperties property : list) {
            if (argPropertyCode.toString().equalsIgnoreCase(property.getPropertyCode())) {
                matchedProp = property;
                break;
            } 
        } 
        return matchedProp;
    }

    public List<IDocumentLineItem> getDocumentLineItem(IRetailTransaction argTrans, DocumentType argType) {
        return getDocumentLineItem(argTrans, argType, null, true);
    }

    public List<IDocumentLineItem> getDocumentLineItem(IRetailTransaction argTrans, DocumentType argType, DocumentActivityCode argActivityCode) {
        return getDocumentLineItem(argTrans, argType, argActivityCode, true);
    }

    /**
     * Filters the transaction's document lines. When argNonVoidOnly is true, voided lines are
     * dropped, and a null type or activity code matches any value; other comparisons ignore case.
     * Returns null for a null transaction and an empty list when nothing matches. Example: type
     * REBATE with a null activity returns every non-void REBATE line, whether issued or redeemed.
     */
    public List<IDocumentLineItem> getDocumentLineItem(IRetailTransaction argTrans, DocumentType argType, DocumentActivityCode argActivityCode, boolean argNonVoidOnly) {
        List<IDocumentLineItem> resultList = new ArrayList<>();
        if (argTrans == null) {
            return null;
        }
        for (IDocumentLineItem docLineItem : argTrans.getLineItems(IDocumentLineItem.class)) {
            // Equivalent to keeping the line when voided lines are allowed or the line is not
            // void.
            if ((argNonVoidOnly && !docLineItem.getVoid()) || !argNonVoidOnly) {
                if ((argType != null && docLineItem.getDocumentType().equalsIgnoreCase(argType.toString())) || argType == null) {
                    if (argActivityCode != null) {
                        if (docLineItem.getActivityCode().equalsIgnoreCase(argActivityCode.toString())) {
                            resultList.add(docLineItem);
                        }
                        continue;
                    } 
                    if (argActivityCode == null) {
                        resultList.add(docLineItem);
                    }
                } 
            } 
        } 
        return resultList;
    }

    /**
     * Finds the first property whose code matches, ignoring case, and returns the column named by
     * its type tag. The result is therefore a String, BigDecimal or Date, as written by
     * createDocumentProperty. An unknown tag is logged and gives null, as do a null document, a
     * null code, no properties or no match.
     */
    public Object getDocumentProperty(IDocument document, String argPropertyCode) {
        if (document == null || argPropertyCode == null) {
            return null;
        }
        List<IDocumentProperty> list = document.getProperties();
        if (list != null && !list.isEmpty()) {
            for (IDocumentProperty property : list) {
                if (property.getPropertyCode() != null && property.getPropertyCode().equalsIgnoreCase(argPropertyCode.toString())) {
                    String dataType = property.getType();
                    if ("STRING".equals(dataType))
                        return property.getStringValue(); 
                    if ("DECIMAL".equals(dataType))
                        return property.getDecimalValue(); 
                    if ("DATE".equals(dataType))
                        return property.getDateValue(); 
                    LOG.error("INVALID DOCUMENT PROPERTY OBJECT TYPE " + dataType);
                    return null;
                } 
            } 
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("no property with code [" + argPropertyCode + "]");
        }
        return null;
    }

    /**
     * Returns the first non-void DOCUMENT line whose document has the given type and whose
     * document id equals the serial number, both compared ignoring case. Gives null when none
     * matches or the transaction is null.
     */
    public IDocumentLineItem getRedeemedDocumentLineItem(IRetailTransaction argTrans, String argSerialNbr, DocumentType argType) {
        if (argTrans == null) {
            return null;
        }
        List<IDocumentLineItem> list = argTrans.getLineItemsByTypeCode(LineItemType.DOCUMENT.getName(), IDocumentLineItem.class);
        for (IDocumentLineItem lineItem : list) {
            if (!lineItem.getVoid() && lineItem.getDocument() != null && lineItem.getDocument().getDocumentType().equalsIgnoreCase(argType.toString()) && lineItem.getDocumentId().equalsIgnoreCase(argSerialNbr))
                return lineItem; 
        } 
        return null;
    }

    /**
     * Sums the extended amounts of ITEM lines that pass eligibleForDocumentTransTotalCalculation,
     * treating a null amount as zero. Example: a 20.00 sale, a voided 5.00 sale and a 3.00 fee
     * line give 20.00; a null transaction gives zero.
     */
    public BigDecimal getTransTotalAvailableForDocument(IRetailTransaction argTrans) {
        BigDecimal result = NumberUtils.ZERO;
        if (argTrans == null)
            return result; 
        List<ISaleReturnLineItem> lines = argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        for (ISaleReturnLineItem lineItem : lines) {
            if (eligibleForDocumentTransTotalCalculation(lineItem)) {
                BigDecimal amt = NumberUtils.nonNull(lineItem.getExtendedAmount());
                result = result.add(amt);
            } 
        } 
        return result;
    }

    /**
     * The base class refuses; a subclass chosen in the static block can override this.
     */
    public boolean isAllowRedeemUnfoundBounceBackCoupon() {
        return false;
    }

    /**
     * For a bounce-back coupon discount, finds the coupon redeemed in this transaction under the
     * serial number and reports whether the item id equals the coupon's EXCLUDE_ITEM property.
     * Other discount types, a null discount or no redeemed line give false.
     */
    public boolean isBounceBackExcludedItem(ISaleReturnLineItem argItem, IRetailTransaction argTran, Discount argDiscount, String argSerialNumber) {
        if (argDiscount != null && DiscountType.BOUNCE_BACK_COUPON.matches(argDiscount.getTypeCode())) {
            IDocumentLineItem docLine = getRedeemedDocumentLineItem(argTran, argSerialNumber, DocumentType.BOUNCE_BACK_COUPON);
            if (docLine != null)
                return argItem.getItemId().equals(getDocumentProperty(docLine.getDocument(), DocumentPropertyCode.EXCLUDE_ITEM.name())); 
        } 
        return false;
    }

    /**
     * Cuts the series id out of a document number using the configured start index and length.
     * Example: start 2 and length 3 turn "AB123456" into "123". A number shorter than start plus
     * length makes substring throw StringIndexOutOfBoundsException.
     */
    public String parseDocumentSeriesId(String argNumber) {
        if (argNumber == null) {
            return null;
        }
        int seriesStartingIndex = ConfigurationMgr.getSeriesIdStartingIndexInDocId();
        int seriesLength = ConfigurationMgr.getSeriesIdLength();
        return argNumber.substring(seriesStartingIndex, seriesStartingIndex + seriesLength);
    }

    /**
     * Queries document deals for the retail location over today, from midnight up to the next
     * midnight. If no deal is found, the method returns an empty list.
     */
    public List<IDealDocumentXref> retrieveDailyDocumentDeals(Integer argRtlLocId) {
        Date startDate = DateUtils.clearTime(DateUtils.getNewDate());
        Date endDate = DateUtils.dateAdd(CalendarField.DAY, 1, startDate);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argStartDate", startDate);
            params.put("argEndDate", endDate);
            params.put("argRetailLocationId", argRtlLocId);
            return (List<IDealDocumentXref>)DataFactory.getObjectByQuery(LOAD_DAILY_AVAILABLE_DOCUMENT_DEALS, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("Cannot find any document deal for current date of " + startDate);
            return Collections.emptyList();
        } 
    }

    public IDocument retrieveDocument(String argDocumentId, String argSeriesId, DocumentType argType) {
        return retrieveDocument(argDocumentId, argSeriesId, argType.toString());
    }

    /**
     * Looks up a document by series, type and document id; null inputs or no match give null, and
     * a missing document is logged at info level.
     */
    public IDocument retrieveDocument(String argDocumentId, String argSeriesId, String argType) {
        if (argType == null || argDocumentId == null || argSeriesId == null)
            return null; 
        try {
            DocumentId id = new DocumentId();
            id.setSeriesId(argSeriesId);
            id.setDocumentType(argType.toString());
            id.setDocumentId(argDocumentId);
            return (IDocument)DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            LOG.info("Unable to find document " + argDocumentId + argSeriesId + argType);
            return null;
        } 
    }

    /**
     * Looks up a single stored property by organization, document id and code, and returns null
     * when it is absent.
     */
    public IDocumentProperty retrieveDocumentProperty(String argDocumentId, String argPropertyCode) {
        DocumentPropertyId id = new DocumentPropertyId();
        try {
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setDocumentId(argDocumentId);
            id.setPropertyCode(argPropertyCode);
            return (IDocumentProperty)DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            LOG.info("Unable to find property " + argPropertyCode + " for document " + argDocumentId);
            return null;
        } 
    }

    public enum DocumentPropertyCode {
        /**
         * Its name is stored as the property code and matched ignoring case by
         * getDocumentProperty.
         */
        EXCLUDE_ITEM;
    }

    public enum DocumentDefinitionPropertyCode {
        /**
         * Names matched, ignoring case, against definition property codes in the lookups above.
         */
        THRESHOLD, INCLUDE_DISCOUNT_ON_CREATION, DISCOUNT_CODE, SEQUENCE_TYPE, DOLLAR_AMOUNT, GIFT_CARD_ITEM_ID, MAX_DISCOUNT_PERCENT, 
        EXPIRE_IN_HOUR, MAX_DISCOUNT_AMOUNT, EXCLUDE_CURRENT_ITEMS;
    }

    public enum DocumentType {
        /**
         * Constant names are the stored document type values; createDocumentLineItem turns a
         * stored type back into a constant with Enum.valueOf.
         */
        BOUNCE_BACK_COUPON, REBATE, GIFT_CARD;
    }

    public enum DocumentStatus {
        /**
         * Names stored as document status; createDocumentLineItem starts new documents as ISSUED.
         */
        ISSUED, REDEEMED, VOID;
    }

    public enum DocumentActivityCode {
        /**
         * Activity codes written on document lines; issuing a document creates an ISSUED line.
         */
        ISSUED, REDEEMED;
    }

}
