package dtv.pos.sendsale.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.address.AddressHelper;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.type.PartyCrossReferenceTypeCode;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.register.ItemLocator;
import dtv.pos.sendsale.ShippingCostHelper;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.util.IDateProvider;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.com.IShippingCost;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyCrossReference;
import dtv.xst.dao.crm.PartyCrossReferenceId;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryItemAccountModifier;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper for send sale operations
 *
 */
public class SendSaleHelper {
    private static final Logger _logger = LogManager.getLogger(SendSaleHelper.class);

    private static final IQueryKey<IParty> PARTY_XREFS = new QueryKey("PARTY_XREFS", IParty.class);

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private InventoryHelper _invHelper;
    @Inject private ITaxHelper _taxHelper;
    @Inject private CommonHelper _commHelper;

    /**
     * Changes the tax on a line.
     *
     * @param argTaxLoc Location with the customer's address
     * @param argLineItem Sale line item with the tax
     * @param party Customer party receiving the tax
     *
     * @throws ConfigException - invalid tax xml
     */
    public void changeTax(TaxLocation argTaxLoc, ISaleReturnLineItem argLineItem, IParty party) throws ConfigException {
        // Existing tax modifiers are voided rather than removed, before new ones are built.
        List<ISaleTaxModifier> currentMods = argLineItem.getTaxModifiers();

        for (ISaleTaxModifier mod : currentMods) {
            mod.setVoid(true);
        }

        String taxGroupId = getSaleItemTaxGroup(argLineItem, party);
        // A tax group already on the line is kept. The rules below are still looked up with the
        // newly computed group.
        if (argLineItem.getTaxGroupId() == null) {
            argLineItem.setTaxGroupId(taxGroupId);
        }

        // With no tax location, the old modifiers stay voided and no new ones are added.
        if (argTaxLoc != null) {
            List<TaxGroupRule> rules = _taxHelper.getGroupRules(taxGroupId, argTaxLoc);
            _taxHelper.createSaleTaxModifiers(argLineItem, rules);
        }
    }

    /**
     * Creates a party cross reference
     *
     * @param argCustomer Customer party
     * @param argShipToParty Ship to party
     *
     * @return New party cross reference
     */
    public IPartyCrossReference createPartyXref(IParty argCustomer, IParty argShipToParty) {
        IPartyCrossReference xref = null;

        PartyCrossReferenceId id = new PartyCrossReferenceId();
        // The key includes the organization, parent, child and the send sale relationship type.
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setParentPartyId(argCustomer.getPartyId());
        id.setChildPartyId(argShipToParty.getPartyId());
        id.setPartyRelationshipTypeCode(PartyCrossReferenceTypeCode.SEND_SALE.toString());
        xref = DataFactory.createObject(id, IPartyCrossReference.class);

        return xref;
    }

    /**
     * Creates a shipping document
     *
     * @param argDateProvider Provide dates
     * @param argMod The delivery modifier
     * @param argAcct The current send sale account
     * @param argDocType Document type of the new document
     * @param argRetailLocationId ID of the retail location
     *
     * @return Newly created docuemnt
     */
    public IInventoryDocument createShippingDocument(IDateProvider argDateProvider,
                                                     IDeliveryModifier argMod,
                                                     ICustomerItemAccount argAcct,
                                                     InvDocType argDocType,
                                                     long argRetailLocationId) {
        Collection<? extends ISaleReturnLineItem> items = _accountHelper.getOpenAccountLines(argAcct);

        // Nothing is created, and null is returned, when the modifier or type is missing or the
        // account has no open lines.
        if ((argMod == null) || (argDocType == null) || (items == null) || items.isEmpty()) {
            return null;
        }

        IInventoryDocument doc = null;

        // Build Inventory Document Id
        InventoryDocumentId shippingDocumentId = new InventoryDocumentId();
        shippingDocumentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The account ID is reused as the document ID, so the account, type and store together key
        // the document.
        shippingDocumentId.setDocumentId(argAcct.getCustAccountId());
        shippingDocumentId.setDocumentTypeCode(argDocType.getDocumentType());
        shippingDocumentId.setRetailLocationId(argRetailLocationId);
        doc = DataFactory.createObject(shippingDocumentId, IInventoryDocument.class);

        // Populate IInventoryDocument
        doc.setDocumentSubtypeCode(argDocType.getName());
        doc.setRecordCreationType("STORE");
        doc.setStatusCode("OPEN");
        doc.setOriginatorId(Long.toString(argRetailLocationId));
        // The store must be found; its name and address become the document's origin.
        IRetailLocation loc =
                LocationFactory.getInstance().getStoreById(argRetailLocationId);
        doc.setOriginatorName(loc.getStoreName());

        IAddress address = AddressHelper.getInstance().createNewAddress();
        address.setAddress1(loc.getAddress1());
        address.setAddress2(loc.getAddress2());
        address.setCity(loc.getCity());
        address.setState(loc.getState());
        address.setPostalCode(loc.getPostalCode());
        address.setCountry(loc.getCountry());
        doc.setOriginatorAddress(address);
        // One timestamp serves as both creation date and expected ship date; the last activity
        // date is read separately.
        Date docDateStamp = argDateProvider.getDate();
        doc.setCreateDateTime(docDateStamp);
        doc.setLastActivityDate(argDateProvider.getDate());

        // Only a SHIPPING document gets a shipment with the customer's destination. Any other type
        // gets a single carton with the default carton ID.
        if (argDocType.getDocumentType().equalsIgnoreCase(InventoryDocumentType.SHIPPING.getName())) {
            // Add in shipping details (IShippingModifier)
            IShipment shipment = _invHelper.addShipment(doc);
            shipment.setExpectedShipDate(docDateStamp);

            if (argMod.getShippingMethod() != null) {
                IShipperMethod shipperMethod =
                        ShipperMethodFactory.getInstance().getForShipperMethodId(argMod.getShippingMethod());
                shipment.setShippingCarrier(shipperMethod.getShipperId());
                shipment.setShippingMethod(shipperMethod.getShipperMethodId());
            }
            shipment.setTrackingNumber(argMod.getTrackingNumber());
            StringBuilder name = new StringBuilder();

            // Null name parts are skipped. A present first or middle name is followed by a space,
            // so a missing last name leaves a trailing space, as in "Ann ". All parts null gives
            // "".
            if (argMod.getFirstName() == null) {
                name = name.append("");
            } else {
                name = name.append(argMod.getFirstName() + " ");
            }

            if (argMod.getMiddleName() == null) {
                name = name.append("");
            } else {
                name = name.append(argMod.getMiddleName() + " ");
            }

            if (argMod.getLastName() == null) {
                name = name.append("");
            } else {
                name = name.append(argMod.getLastName());
            }
            shipment.setDestinationName(name.toString());
            shipment.setDestinationPartyId(argAcct.getPartyId());
            shipment.setDestinationType("PARTY");
            IShipmentAddress shipAddress = DataFactory.createObject(IShipmentAddress.class);
            shipAddress.setAddress1(argMod.getAddress1());
            shipAddress.setAddress2(argMod.getAddress2());
            shipAddress.setAddress3(argMod.getAddress3());
            shipAddress.setAddress4(argMod.getAddress4());
            shipAddress.setApartment(argMod.getApartment());
            shipAddress.setCity(argMod.getCity());
            shipAddress.setState(argMod.getState());
            shipAddress.setPostalCode(argMod.getPostalCode());
            shipAddress.setCountry(argMod.getCountry());
            shipAddress.setTelephone1(argMod.getTelephone1());
            shipAddress.setTelephone2(argMod.getTelephone2());
            shipAddress.setTelephone3(argMod.getTelephone3());
            shipAddress.setTelephone4(argMod.getTelephone4());
            shipAddress.setNeighborhood(argMod.getNeighborhood());
            shipAddress.setCounty(argMod.getCounty());
            shipment.setAddress(shipAddress);

        } else {
            ICarton phonyCarton = _invHelper.makeCarton(doc, getCartonId());
            doc.addCarton(phonyCarton);
        }

        /**
         * Iterate through items on send sale account to add LineItems
         * Make CustomerItemAccountMod
         */
        for (ISaleReturnLineItem saleItem : items) {
            // Voided lines and shipping fee items get no document line.
            if (saleItem.getVoid()) { continue; }

            IItem item = saleItem.getItem();

            if (ShippingFeeApplicabilityHelper.isShippingFee(item)) { continue; }

            IInventoryDocumentLineItem docLine = _invHelper.makeInventoryDocumentLineItem(item.getItemId(),
                                                                                          Long.valueOf(argRetailLocationId).intValue());
            docLine.setStatusCode("OPEN");
            BigDecimal extAmt = saleItem.getExtendedAmount();
            BigDecimal qty = saleItem.getQuantity();
            docLine.setUnitCost(((extAmt == null) || (qty == null) || (qty.signum() == 0)) ? extAmt
                    : extAmt.divide(qty, _commHelper.getCurrencyScale(), RoundingMode.HALF_UP));
            docLine.setUnitCount(saleItem.getQuantity());
            docLine.setExpectedCount(saleItem.getQuantity());
            docLine.setShippingWeight(getShippingWeight(saleItem));
            docLine.setLineItemTypeCode(saleItem.getLineItemTypeCode());
            doc.addInventoryDocumentLineItem(docLine);

            IInventoryItemAccountModifier mod = DataFactory.createObject(IInventoryItemAccountModifier.class);
            mod.setCustAccountCode(argAcct.getCustAccountCode());
            mod.setCustAccountId(argAcct.getCustAccountId());
            docLine.setCustomerItemAccountMod(mod);
            // The sale line is pointed at its document line, and the document line carries the
            // account code and ID.
            saleItem.setInventoryDocumentLineItem(docLine);

            // produceShipment runs for every line, and each document line gets a shipment line on
            // the shipment it returns.
            IShipment shipment = _invHelper.produceShipment(argDateProvider, null, doc);
            IShipmentLineItem shipItem = _invHelper.makeShipmentLineItem(shipment, docLine);
            shipment.addLineItems(shipItem);
        }

        return doc;
    }

    /**
     * Checks to see if a particular customer XREF to a ship to party exists.
     *
     * @param argCustomer The customer party
     * @param argShipToParty The ship to party
     *
     * @return true if the send sale customer XREF exists
     */
    public boolean doesPartyXrefExist(IParty argCustomer, IParty argShipToParty) {
        try {
            // The lookup key carries parent, child and send sale type only.
            PartyCrossReferenceId id = new PartyCrossReferenceId();
            id.setParentPartyId(argCustomer.getPartyId());
            id.setChildPartyId(argShipToParty.getPartyId());
            id.setPartyRelationshipTypeCode(PartyCrossReferenceTypeCode.SEND_SALE.toString());
            
            // Only whether the lookup throws matters; the returned object is not used.
            DataFactory.getObjectById(id);
            return true; // object was found, so xref exists
        } catch (ObjectNotFoundException ex) {
            return false; // object was not found, so xref does not exist
        }
    }

    /**
     * Gets the current account party cross references
     *
     * @return Party xrefs for the current party on the account
     */
    public List<IParty> getCurrentAccountPartyXrefs() {
        List<IParty> results = new ArrayList<>();

        // A current send sale account must exist. When it has no party, an empty list is returned.
        ICustomerAccount account = _accountHelper.getCurrentAccount(CustomerAccountType.SEND_SALE);
        IParty party = account.getParty();

        if (party != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("argTypeCode", PartyCrossReferenceTypeCode.SEND_SALE.toString());
            params.put("argParentPartyId", party.getPartyId());
            results = DataFactory.getObjectByQuery(PARTY_XREFS, params);
        }

        return results;
    }

    /**
     * Gets the sale item tax group
     *
     * @param argLineItem Send sale line item with the address of the customer
     * @param party Customer taxed
     *
     * @return Tax group
     */
    public String getSaleItemTaxGroup(ISaleReturnLineItem argLineItem, IParty party) {
        // The current send sale account must be a customer item account. With a delivery modifier,
        // its state and country feed the tax group; otherwise no destination is passed.
        ICustomerItemAccount custItemAcct = (ICustomerItemAccount) _accountHelper.getCurrentAccount(CustomerAccountType.SEND_SALE);
        IDeliveryModifier deliveryMod = custItemAcct.getDeliveryModifier();
        if (deliveryMod != null) {
            return getCurrentSaleItemTaxGroup(argLineItem.getItem(),party,argLineItem.getRetailLocationId(), deliveryMod.getState(), deliveryMod.getCountry());
        }
        return getCurrentSaleItemTaxGroup(argLineItem.getItem(),party,argLineItem.getRetailLocationId());
    }

   /**
    * Gets the associated shipping fee for a lineitem
    *
    * @param argLineItem Lineitem to retrieve shipping fee info from
    *
    * @return Object[] (lineitem, amount) array where lineitem is the associated shipping ISaleReturnLineItem
    *         and amount is the shipping amount (a BigDecimal)
    */
   public Object[] getShippingFeeByWeight(ISaleReturnLineItem argLineItem) {
      // Null is returned, with a warning logged, when the weight, matching row, fee item ID or fee
      // item is missing.
      Object[] resultArray = null;

      BigDecimal weight = getShippingWeight(argLineItem);

      if (weight == null) {
          // ignore any item that does not have a shipping weight
          _logger.warn("There is no shipping weight associated with the lineitem: " + argLineItem.getItemId());
         return null;
      }

      // get the shipping cost (to see if we can find an entry for this item's weight)
      IShippingCost shippingCost =
          ShippingCostHelper.getInstance().getShippingCost(CustomerAccountType.SEND_SALE.getCode(), weight);
      if (shippingCost != null) {
         String shippingFeeItemId = shippingCost.getItemId();

         // if the shipping fee item ID is null (which it shouldn't be), alert something is wrong
         if (shippingFeeItemId == null) {
            _logger.warn("No shipping fee item ID is configured for this shipping cost entry [category="
                            + shippingCost.getCategory() + ", begin_range=" + shippingCost.getBeginRange()
                            + ", end_range=" + shippingCost.getEndRange() + "]. Check com_shipping_cost.");
            return null;
         }
         IItem shippingFeeItem = ItemLocator.getLocator().lookupItem(shippingFeeItemId);
         if (shippingFeeItem == null) {
            _logger.warn("The shipping fee item ID configured for this lineitem [" + shippingFeeItemId + "] does not exist. Check itm_item.");
            return null;
         }

         // calculate the weighted shipping cost (using the item's weight) and create a line item for it
         BigDecimal shippingFeeAmount =
             ShippingCostHelper.getInstance().getWeightedShippingCost(shippingCost,
                                                                      weight,
                                                                      true,
                                                                      _commHelper.getCurrencyScale());

         // The fee line is built here but not added to any transaction.
         ISaleReturnLineItem shippingLineItem =
                 ItemLocator.getLocator().getSaleLineItem(shippingFeeItem, SaleItemType.SALE,
                         false, false, ItemLocator.getLocator().getAutomaticEntryMethod());

         resultArray = new Object[2];
         resultArray[0] = shippingLineItem;
         resultArray[1] = shippingFeeAmount;
      } else {
         _logger.warn("The shipping weight " + weight + " for this item has no matching cost in category "
                          + CustomerAccountType.SEND_SALE.getCode() + ". Review the entries in com_shipping_cost.");
      }

      return resultArray;
   }

    /**
     * Gets the shipping fee of a particular send sale lineitem
     *
     * @param argLineItem Send sale line item to retrieve shipping fee info from
     *
     * @return Shipping fee line item
     */
   public ISaleReturnLineItem getShippingFeeLineItem(ISaleReturnLineItem argLineItem) {
       ISaleReturnLineItem associatedLineItem = null;
       List<ILineItemAssociationModifier> modifiers = argLineItem.getLineItemAssociationModifiers();

       // Only the first association modifier is read. With none, the result is null.
       if ((modifiers != null) && (modifiers.size() > 0)) {
           associatedLineItem = modifiers.get(0).getChildLineItem();
       }

       return associatedLineItem;
   }

   /**
    * Gets the shipping weight of a send sale
    *
    * @param argLineItem Lineitem to retrieve shipping weight from
    *
    * @return The shipping weight from the send sale's item or the provided lineitem
    */
   public BigDecimal getShippingWeight(ISaleReturnLineItem argLineItem) {
      // A weight on the line itself takes precedence over the item's configured weight. The result
      // is null when neither is set or there is no item.
      BigDecimal weight = argLineItem.getShippingWeight();
      if (weight == null) {
         IItem item = argLineItem.getItem();
         if (item != null) {
            weight = item.getOptions().getShippingWeight();
         }
      }
      return weight;
   }

    /**
     * Computes the total for a collection of lineitems
     *
     * @param argSaleItems A list of lineitems to calculate a total for
     *
     * @return the total amount
     */
    public BigDecimal getTotalSalePrice(Collection<? extends ISaleReturnLineItem> argSaleItems) {
        // Every line given is summed, with no filtering. An empty collection gives zero.
        return argSaleItems.stream().map(ISaleReturnLineItem::getExtendedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Is passed a sales lineitem and returns true if the item is classified as SEND_SALE.
     *
     * @param argLineItem Lineitem to check
     *
     * @return true if the send sale is classified as SEND_SALE
     */
   public boolean isSendSaleItem(ISaleReturnLineItem argLineItem) {
       boolean result = false;
       // A null line is not a send sale item.
       if (argLineItem != null) {
           String saleType = argLineItem.getSaleReturnLineItemTypeCode();
           result = SaleItemType.SEND_SALE.matches(saleType);
       }
       return result;
   }

    /**
     * Gets the default carton ID
     *
     * @return SHIP SALE
     */
   protected String getCartonId() {
        return "SHIP SALE";
    }

   /**
    * Gets the current send sale tax group
    *
    * @param item Item with the current tax group
    * @param party Party getting taxed
    * @param argRetailLocationId ID of the retail location
    *
    * @return The ID of the tax group
    */
    protected String getCurrentSaleItemTaxGroup(IItem item,IParty party,long argRetailLocationId) {
        // No destination state or country is passed.
        return getCurrentSaleItemTaxGroup(item, party, argRetailLocationId, null, null);
    }

    /**
     * Gets the current send sale tax group
     *
     * @param item Item with the current tax group
     * @param party Party getting taxed
     * @param argRetailLocationId ID of the retail location
     * @param state State name/abbreviation
     * @param country Country
     *
     * @return The ID of the tax group
     */
    protected String getCurrentSaleItemTaxGroup(IItem item,IParty party,long argRetailLocationId, String state, String country) {
        return _taxHelper.getCurrentSaleItemTaxGroup(item, party, argRetailLocationId, state, country);
    }

    /**
     * Voids the provided shipping lineitem
     *
     * @param argAcct The send sale account
     * @param argShippingLineItem The shipping lineitem to void
     */
    protected void voidShippingLineItem(ICustomerItemAccount argAcct, ISaleReturnLineItem argShippingLineItem) {
        // A null line is ignored.
        if (argShippingLineItem != null) {
            argShippingLineItem.setVoid(true);
        }
    }
}
