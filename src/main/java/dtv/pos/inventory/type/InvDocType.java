package dtv.pos.inventory.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.inventory.config.InventoryDocConfig;
import dtv.util.ICodeInterface;

import java.util.Locale;
import java.util.Objects;

/**
 * An inventory document subtype as configured (config/InventoryDocConfig.xml): its code is the
 * document name, its text the configured description; it tells how documents of the subtype are numbered, addressed and where they take
 * or put stock.
 */
public class InvDocType implements ICodeInterface, IFormattable {

    private static final String RETAIL_LOCATION = "RETAIL_LOCATION";
    private static final String SERVICE_LOCATION = "SERVICE_LOCATION";
    private static final String PARTY = "PARTY";

    private final InventoryDocConfig _config;
    private final IFormattable _text;

    /**
     * @param argConfig the configuration of the subtype
     */
    public InvDocType(InventoryDocConfig argConfig) {
        _config = argConfig;
        _text = FormattableFactory.getInstance().getLiteral(getDescription());
    }

    /** @return the document name (subtype code) */
    public String getName() {
        return _config.getDocumentName();
    }

    /** @return the document name (subtype code) */
    @Override
    public String getCode() {
        return _config.getDocumentName();
    }

    /** @return the document name (subtype code) */
    public String getDocumentName() {
        return _config.getDocumentName();
    }

    /** @return the document type (RECEIVING, SHIPPING...) */
    public String getDocumentType() {
        return _config.getDocumentType();
    }

    /** @return the text shown for the subtype (its name when none is configured) */
    @Override
    public String getDescription() {
        return (_config.getDescription() != null) ? _config.getDescription() : _config.getDocumentName();
    }

    @Override
    public int getSortOrder() {
        return _config.getSortOrder();
    }

    /** @return the sequence that numbers new documents */
    public String getSequenceType() {
        return _config.getSequenceType();
    }

    /** @return the inventory bucket the documents take stock from or put it in */
    public String getInventoryBucket() {
        return _config.getInventoryBucket();
    }

    /** @return the inventory location the documents take stock from or put it in (null: default) */
    public String getInventoryLocation() {
        return _config.getInventoryLocation();
    }

    /** @return the kind of destinations of the documents */
    public String getAddressing() {
        return _config.getAddressing();
    }

    /** @return whether the destinations are stores */
    public boolean isRetailLocationAddressing() {
        return RETAIL_LOCATION.equalsIgnoreCase(getAddressing());
    }

    /** @return whether the destinations are service locations */
    public boolean isServiceLocationAddressing() {
        return SERVICE_LOCATION.equalsIgnoreCase(getAddressing());
    }

    /** @return whether the destinations are parties (customers) */
    public boolean isPartyAddressing() {
        return PARTY.equalsIgnoreCase(getAddressing());
    }

    /** @return whether lines of items not yet on a document may be added */
    public boolean getAllowDocumentAddLine() {
        return _config.getAllowDocumentAddLine();
    }

    /** @return whether cartons are received whole, without item entry */
    public boolean isItemLevelReceivingDisabled() {
        return _config.isItemLevelReceivingDisabled();
    }

    /** @return whether the valid destinations are kept per store */
    public boolean isValidDestinationsByStore() {
        return _config.isValidDestinationsByStore();
    }

    /** @return whether the documents carry unit costs for stock valuation */
    public boolean isStockValuationEnabled() {
        return _config.isStockValuationEnabled();
    }

    /** @return whether serial numbers are asked for the lines */
    public boolean isSerialNumberCaptured() {
        return _config.isSerialNumberCaptured();
    }

    /** @return whether a purchase order number is asked for */
    public boolean isPromptForPO() {
        return _config.isPromptForPO();
    }

    /** @return whether closing a document asks about further order items */
    public boolean isPromptAdditionalOrderItems() {
        return _config.isPromptAdditionalOrderItems();
    }

    /** @return whether closing a shipping document makes the receiving document at its destination */
    public boolean isAutoGenerateReceivingDoc() {
        return _config.isAutoGenerateReceivingDoc();
    }

    /** @return the receiving subtype of the receiving documents made from shipping documents */
    public String getGeneratedReceivingDocType() {
        return _config.getGeneratedReceivingDocType();
    }

    /** @return whether a shipping document has a single shipment */
    public boolean isForceSingleShipment() {
        return _config.isForceSingleShipment();
    }

    /** Orders by sort order, then by description. */
    @Override
    public int compareTo(ICodeInterface argOther) {
        int result = Integer.compare(getSortOrder(), argOther.getSortOrder());
        return (result != 0) ? result : String.valueOf(getDescription()).compareTo(String.valueOf(argOther.getDescription()));
    }

    @Override
    public boolean equals(Object argOther) {
        if (!(argOther instanceof InvDocType)) {
            return false;
        }
        InvDocType other = (InvDocType) argOther;
        return Objects.equals(getDocumentType(), other.getDocumentType())
                && Objects.equals(getDocumentName(), other.getDocumentName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDocumentType(), getDocumentName());
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    public Locale getLocale() {
        return _text.getLocale();
    }

    @Override
    public void setLocale(Locale argLocale) {
        _text.setLocale(argLocale);
    }

    @Override
    public Object getUnformattedData() {
        return _text.getUnformattedData();
    }

    @Override
    public boolean isFormattingOptimizable() {
        return _text.isFormattingOptimizable();
    }

    @Override
    public String toString(OutputContextType argContext) {
        return _text.toString(argContext);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        return _text.toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
        return _text.toString(argContext, argLocale, argTarget);
    }

    @Override
    public String toString(OutputContextType argContext, Object argTarget) {
        return _text.toString(argContext, argTarget);
    }
}
