package dtv.pos.giftregistry;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.PriceProvider;
import dtv.util.FileUtils;
import dtv.util.ICodeInterface;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.exceptions.InvalidRegistryItemException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.registry.GiftRegistryOwnerContactInfo;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAddress;
import dtv.xst.crm.impl.registry.RegistryAttribute;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.impl.registry.RegistryQueryResult;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IGiftRegistryTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gift registries and wish lists of the store. They are kept in {@code registries.json} of the
 * data folder (a registry: its event, owners, addresses, attributes and items with the quantities
 * wanted and bought); every call reads and writes that file, so callers work on copies.
 */
public class RegistryHelper {

    private static final Logger logger_ = LogManager.getLogger(RegistryHelper.class);
    private static final String SEQ_REGISTRY_ID = "GIFT_REGISTRY_ID";
    /** The code category of the registries' event types. */
    private static final String EVENT_TYPE_CATEGORY = "GIFT_REGISTRY_EVENT_TYPE";
    private static final Path FILE = FileUtils.toXstoredataFile(new File("registries.json")).toPath().toAbsolutePath();
    private static final TypeReference<TreeMap<Long, RegistryDataModel>> STORE_TYPE =
            new TypeReference<TreeMap<Long, RegistryDataModel>>() {};
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .addMixIn(RegistryDataModel.class, RegistryDataModelMixIn.class)
            .addMixIn(CustomerItem.class, CustomerItemMixIn.class)
            .addMixIn(RegistryAddress.class, RegistryAddressMixIn.class);

    /**
     * @param argSecurityPrivilege the user's privilege on a registry (may be null)
     * @return whether the user may change the registry (not read-only nor limited read)
     */
    public static boolean hasWriteAccessToRegistry(String argSecurityPrivilege) {
        return !(SecurityPrivilegeType.READ_ONLY.matches(argSecurityPrivilege)
                || SecurityPrivilegeType.LIMITED_READ.matches(argSecurityPrivilege));
    }

    /**
     * Saves a registry; a new one (id 0) gets the next registry id and its create date.
     * @param argRegistry the registry
     * @param argUserId the employee saving it
     */
    public synchronized void createOrUpdateRegistry(RegistryDataModel argRegistry, String argUserId) {
        if (argRegistry.getRegistryId() == 0) {
            argRegistry.setRegistryId(SequenceFactory.getNextLongValue(SEQ_REGISTRY_ID));
            argRegistry.setCreateDate(new Date());
        }
        // the owners, addresses and attributes marked for deletion are deleted with the save
        argRegistry.getOwners().removeIf(owner -> owner.getAction() == RegistryActionType.DELETE);
        argRegistry.getAddresses().removeIf(address -> address.getAction() == RegistryActionType.DELETE);
        argRegistry.getAttributes().removeIf(RegistryAttribute::isDeleted);
        Map<Long, RegistryDataModel> store = load();
        store.put(argRegistry.getRegistryId(), argRegistry);
        save(store);
        logger_.debug("registry {} saved by {}", argRegistry.getRegistryId(), argUserId);
    }

    /**
     * Adds items (or changes the quantity wanted of items already on it) to a saved registry.
     * @param argRegistry the registry
     * @param argItems the items, each with the quantity wanted
     * @param argUserId the employee
     * @throws InvalidRegistryItemException when an item is not on file or is not merchandise
     */
    public synchronized void addRegistryItem(RegistryDataModel argRegistry, List<CustomerItem> argItems, String argUserId) {
        Map<Long, RegistryDataModel> store = load();
        RegistryDataModel saved = store.get(argRegistry.getRegistryId());
        if (saved == null) {
            throw new InvalidRegistryItemException("registry " + argRegistry.getRegistryId() + " is not saved");
        }
        for (CustomerItem item : argItems) {
            IItem onFile = item.getItem();
            if (onFile == null || onFile instanceof INonPhysicalItem) {
                throw new InvalidRegistryItemException("item " + item.getItemId() + " cannot be on a registry");
            }
            CustomerItem entry = find(saved, item.getItemId());
            if (entry == null) {
                entry = new CustomerItem();
                entry.setItemId(item.getItemId());
                entry.setItemType(item.getItemType());
                // the price on the registry: the one given, else the item's price today (a wish list item comes
                // without one: WishListAddItemOp prices it for its screen after the add)
                entry.setPrice((item.getPrice() != null) ? item.getPrice() : PriceProvider.getActualPrice(item.getItemId()).getPrice());
                entry.setPurchasedQuantity(BigDecimal.ZERO);
                saved.getItems().add(entry);
            }
            entry.setDesiredQuantity(item.getQuantity());
            entry.setQuantity(item.getQuantity());
        }
        save(store);
    }

    /**
     * Removes items from a saved registry.
     * @param argRegistryId the registry
     * @param argItems the items
     * @param argUserId the employee
     * @throws InvalidRegistryItemException when the registry is not saved
     */
    public synchronized void deleteRegistryItem(long argRegistryId, List<CustomerItem> argItems, String argUserId) {
        Map<Long, RegistryDataModel> store = load();
        RegistryDataModel saved = store.get(argRegistryId);
        if (saved == null) {
            throw new InvalidRegistryItemException("registry " + argRegistryId + " is not saved");
        }
        for (CustomerItem item : argItems) {
            saved.getItems().removeIf(e -> e.getItemId() != null && e.getItemId().equalsIgnoreCase(item.getItemId()));
        }
        save(store);
    }

    /**
     * Records a sale (or return) of a registry item: its quantity bought goes up (down).
     * @param argRegistryId the registry
     * @param argTransaction the transaction selling it
     * @param argCustomer the buyer
     * @param argItemId the item
     * @param argQuantity the quantity
     * @param argIsReturn true for a return
     * @param argUserId the employee
     */
    public synchronized void sellOrReturnRegistryItem(Long argRegistryId, IPosTransaction argTransaction,
            IParty argCustomer, String argItemId, BigDecimal argQuantity, boolean argIsReturn, String argUserId) {
        Map<Long, RegistryDataModel> store = load();
        RegistryDataModel saved = store.get(argRegistryId);
        CustomerItem entry = (saved == null) ? null : find(saved, argItemId);
        if (entry == null) {
            logger_.info("item {} is not on registry {}", argItemId, argRegistryId);
            return;
        }
        BigDecimal bought = (entry.getPurchasedQuantity() == null) ? BigDecimal.ZERO : entry.getPurchasedQuantity();
        bought = argIsReturn ? bought.subtract(argQuantity.abs()) : bought.add(argQuantity.abs());
        entry.setPurchasedQuantity(bought.max(BigDecimal.ZERO));
        save(store);
    }

    /**
     * @param argRetailLocationId the store
     * @param argRegistryId a registry id
     * @param argUserId the employee
     * @param argType the kind of registry
     * @return a copy of the saved registry of that id and kind, null when there is none
     */
    public synchronized RegistryDataModel retrieveRegistry(long argRetailLocationId, long argRegistryId, String argUserId,
            RegistryType argType) {
        RegistryDataModel saved = load().get(argRegistryId);
        return (saved != null && argType.name().equals(saved.getRegistryType())) ? saved : null;
    }

    /**
     * Finds registries of a kind by the search values: argRegistryId, argEventName (start),
     * argOwnerFirstName / argOwnerLastName (start of an owner's name), argCustomerId (an owner's
     * customer id), argEventType.
     * @param argParams the search values
     * @param argUserId the employee
     * @param argType the kind of registry
     * @return the registries found (empty when none)
     */
    public synchronized IQueryResultList<RegistryQueryResult> searchRegistries(Map<String, Object> argParams,
            String argUserId, RegistryType argType) {
        List<RegistryQueryResult> results = new ArrayList<>();
        for (RegistryDataModel registry : load().values()) {
            if (argType.name().equals(registry.getRegistryType()) && matches(registry, argParams)) {
                RegistryQueryResult result = new RegistryQueryResult();
                result.setRegistryId(registry.getRegistryId());
                result.setRegistryType(registry.getRegistryType());
                result.setEventName(registry.getEventName());
                result.setEventType(codeOf(registry.getEventType()));
                result.setEventDate(registry.getEventDate());
                RegistryOwner owner = primaryOwner(registry);
                if (owner != null && owner.getFullName() != null) {
                    String[] names = owner.getFullName().split(" ", 2);
                    result.setFirstName(names[0]);
                    result.setLastName((names.length > 1) ? names[1] : null);
                }
                results.add(result);
            }
        }
        return new QueryResultList<>(RegistryQueryResult.class, results);
    }

    /**
     * @param argCustomer a customer
     * @return a new owner of a registry standing for the customer, not primary (a new registry's caller makes it so)
     */
    public RegistryOwner createRegistryOwner(IParty argCustomer) {
        RegistryOwner owner = new RegistryOwner();
        owner.setCustomerId(argCustomer.getCustomerId());
        String first = (argCustomer.getFirstName() == null) ? "" : argCustomer.getFirstName();
        String last = (argCustomer.getLastName() == null) ? "" : argCustomer.getLastName();
        owner.setFullName((first + " " + last).trim());
        owner.setAction(RegistryActionType.ADD);
        GiftRegistryOwnerContactInfo contact = new GiftRegistryOwnerContactInfo();
        IPartyLocaleInformation address = argCustomer.getPrimaryLocaleInformation();
        if (address != null) {
            contact.setAddress1(address.getAddress1());
            contact.setAddress2(address.getAddress2());
            contact.setApartment(address.getApartment());
            contact.setCity(address.getCity());
            contact.setState(address.getState());
            contact.setPostalCode(address.getPostalCode());
            contact.setCounty(address.getCounty());
            contact.setCountry(address.getCountry());
        }
        contact.setEmail(argCustomer.getEmailAddress());
        contact.setTelephone(argCustomer.getTelephone1());
        owner.setContactInfo(contact);
        return owner;
    }

    /**
     * Takes a sale line off any gift registry (drops its registry properties).
     * @param argLine the line
     */
    public void removeItem(ISaleReturnLineItem argLine) {
        argLine.deleteProperty(GiftRegistryUtil.REGISTRY_ID_PROPERTY);
        argLine.deleteProperty("GIFT_REGISTRY_OWNER");
        argLine.deleteProperty("GIFT_REGISTRY_NAME");
    }

    /** @return the code of an event type held as a code object or as its code */
    private static String codeOf(Object argEventType) {
        if (argEventType instanceof ICodeInterface) {
            return ((ICodeInterface) argEventType).getCode();
        }
        return (argEventType == null) ? null : argEventType.toString();
    }

    private static boolean matches(RegistryDataModel argRegistry, Map<String, Object> argParams) {
        Object id = argParams.get("argRegistryId");
        if (id != null && !id.toString().trim().equals(String.valueOf(argRegistry.getRegistryId()))) {
            return false;
        }
        if (!startsWith(argRegistry.getEventName(), argParams.get("argEventName"))) {
            return false;
        }
        Object type = argParams.get("argEventType");
        if (type != null) {
            String code = (type instanceof ICodeInterface) ? ((ICodeInterface) type).getCode() : type.toString();
            if (!code.equalsIgnoreCase(String.valueOf(codeOf(argRegistry.getEventType())))) {
                return false;
            }
        }
        Object customerId = argParams.get("argCustomerId");
        Object first = argParams.get("argOwnerFirstName");
        Object last = argParams.get("argOwnerLastName");
        if (customerId == null && first == null && last == null) {
            return true;
        }
        for (RegistryOwner owner : argRegistry.getOwners()) {
            String[] names = (owner.getFullName() == null) ? new String[] {""} : owner.getFullName().split(" ", 2);
            if ((customerId == null || customerId.toString().trim().equals(owner.getCustomerId()))
                    && startsWith(names[0], first) && startsWith((names.length > 1) ? names[1] : "", last)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWith(String argValue, Object argPrefix) {
        return argPrefix == null || (argValue != null
                && argValue.toUpperCase().startsWith(argPrefix.toString().trim().toUpperCase()));
    }

    private static RegistryOwner primaryOwner(RegistryDataModel argRegistry) {
        for (RegistryOwner owner : argRegistry.getOwners()) {
            if (owner.isPrimary()) {
                return owner;
            }
        }
        return argRegistry.getOwners().isEmpty() ? null : argRegistry.getOwners().get(0);
    }

    private static CustomerItem find(RegistryDataModel argRegistry, String argItemId) {
        for (CustomerItem item : argRegistry.getItems()) {
            if (item.getItemId() != null && item.getItemId().equalsIgnoreCase(argItemId)) {
                return item;
            }
        }
        return null;
    }

    private static Map<Long, RegistryDataModel> load() {
        try {
            return Files.exists(FILE) ? MAPPER.readValue(FILE.toFile(), STORE_TYPE) : new TreeMap<>();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static void save(Map<Long, RegistryDataModel> argStore) {
        try {
            Files.createDirectories(FILE.getParent());
            MAPPER.writerWithDefaultPrettyPrinter().writeValue(FILE.toFile(), argStore);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Keeps the registry transaction (a data model of the sale) out of the file; writes the event type as its code
     * and reads it back from the event type codes.
     */
    abstract static class RegistryDataModelMixIn {
        @JsonIgnore
        private IGiftRegistryTransaction _giftRegistryTransaction;
        @JsonSerialize(using = CodeSerializer.class)
        @JsonDeserialize(using = EventTypeDeserializer.class)
        private ICodeValue _eventType;
    }

    /** Keeps the item (read again by its id) out of the file. */
    abstract static class CustomerItemMixIn {
        @JsonIgnore
        private IItem _item;
    }

    /** Writes an address type as its code and reads it back from the address type codes. */
    abstract static class RegistryAddressMixIn {
        @JsonSerialize(using = CodeSerializer.class)
        @JsonDeserialize(using = CodeDeserializer.class)
        private ICodeValue _addressTypeCode;
    }

    /** Writes a code value as its code. */
    static class CodeSerializer extends JsonSerializer<ICodeValue> {
        @Override
        public void serialize(ICodeValue argValue, JsonGenerator argGen, SerializerProvider argProvider)
                throws IOException {
            argGen.writeString(argValue.getCode());
        }
    }

    /** Reads an address type code back as its code value. */
    static class CodeDeserializer extends JsonDeserializer<ICodeValue> {
        @Override
        public ICodeValue deserialize(JsonParser argParser, DeserializationContext argContext) throws IOException {
            return CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), GiftRegistryUtil.ADDRESS_TYPE_CATEGORY,
                    argParser.getValueAsString());
        }
    }

    /** Reads an event type code back as its code value. */
    static class EventTypeDeserializer extends JsonDeserializer<ICodeValue> {
        @Override
        public ICodeValue deserialize(JsonParser argParser, DeserializationContext argContext) throws IOException {
            return CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), EVENT_TYPE_CATEGORY,
                    argParser.getValueAsString());
        }
    }
}
