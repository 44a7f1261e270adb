/*
 * Wraps the remote item services used while selling: it reads and clears a customer's digital
 * cart, fetches an item's detail URL, and finds items associated with those in a transaction, plus
 * it formats an item's current price. Each service is fetched from its injected Provider with
 * get() at call time. Cart items get an on-hand stock count from inventory lookup. Associated
 * items are rebuilt from local item records with description, image and formatted price. Service
 * failures are logged by kind and rethrown unchanged, so the caller still decides how to react.
 */
package dtv.pos.register.sale;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.pricing.PriceProvider;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IllformedLocaleException;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.lookup.IInvLookupResult;
import oracle.retail.xstore.itm.IAssociatedItemsServices;
import oracle.retail.xstore.itm.IDigitalCartServices;
import oracle.retail.xstore.itm.IExtendItemInfoRequest;
import oracle.retail.xstore.itm.IExtendItemInfoResponse;
import oracle.retail.xstore.itm.IExtendItemInfoServices;
import oracle.retail.xstore.itm.custitem.AssociatedItemResult;
import oracle.retail.xstore.itm.custitem.CustomerItem;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveRequest;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveResponse;
import oracle.retail.xstore.itm.custitem.ICustItemDeleteRequest;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveRequest;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveResponse;
import oracle.retail.xstore.itm.custitem.req.AssociatedItemsRetrieveRequest;
import oracle.retail.xstore.itm.custitem.req.CustItemDeleteRequest;
import oracle.retail.xstore.itm.custitem.req.CustItemRetrieveRequest;
import oracle.retail.xstore.itm.custitem.req.ExtendItemInfoRequest;
import oracle.retail.xstore.itm.exceptions.InvalidInputException;
import oracle.retail.xstore.itm.exceptions.NoCustomerProfileException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SaleItemHelper {

  private static final Logger _logger = LogManager.getLogger(SaleItemHelper.class);
  
  @Inject private FormattableFactory _FF;

  /**
   * Providers are resolved with get() inside each method rather than at injection, so every
   * request uses the instance the provider returns at that moment.
   */
  @Inject protected Provider<IDigitalCartServices> _digitalCartServices;
  @Inject protected Provider<IAssociatedItemsServices> _associatedItemsServices;
  @Inject protected Provider<IExtendItemInfoServices> _extendItemInfoServices;
  @Inject private InventoryLookupHelper _invLookupHelper;
  @Inject private CommonHelper _commonHelper;
  
  /**
   * This method is used to get customer tagged items from customer cart by the RXM service
   * 
   * @param argParty
   * @param argRtlLocId
   * @return List<CustomerItem>
   * @throws ServiceException 
   */
  public List<CustomerItem> getCustomerDigitalCartItems(IParty argParty, int argRtlLocId) throws ServiceException {
  
    List<CustomerItem> digitalCartItems = new ArrayList<>();
    try {
      final ICustItemRetrieveRequest request = new CustItemRetrieveRequest(argParty);
      final ICustItemRetrieveResponse response = this._digitalCartServices.get().retrieveDigitalCart(request);
      // The empty list made above is replaced by the response's own list, which is then changed in
      // place (stock quantities) and returned to the caller.
      digitalCartItems = response.getCustItemList();
      for (CustomerItem digitalItem : digitalCartItems) {
        // Starts empty so that a failed inventory lookup leaves the item with a stock count of
        // zero rather than stopping the whole cart.
        List<? extends IInvLookupResult> info = Collections.emptyList();
        try {
          // Any exception here is swallowed on purpose; one item's missing inventory data must not
          // abort retrieval of the rest of the cart.
          info = _invLookupHelper.getInventoryInfo(digitalItem.getItem(), argRtlLocId);
        } catch (Exception ex) {
          // Ignore  failure to get inventory data - presume out of stock
        }
        BigDecimal onHandCount = BigDecimal.ZERO;
        // Only ledger rows in the configured on-hand bucket are summed; for example rows of 3 and
        // 2 in that bucket plus 5 in another bucket give an in-stock quantity of 5.
        String onhandId = ConfigurationMgr.getOnHandInventoryBucketId();
        for (IInvLookupResult ledger : info) {
          if (onhandId.equals(ledger.getBucketId())) {
            onHandCount = onHandCount.add(NumberUtils.nonNull(ledger.getUnitcount()));
          }
        }
        digitalItem.setInStockQty(onHandCount);
      }
      return digitalCartItems;
    } catch (ServiceUnavailableException ex) {
      _logger.error("RXM service unavailable, trying to access customer digital cart items [" + argParty.getCustomerId() + "]", ex);
      throw ex;
    } catch (NoCustomerProfileException ex ) {
      _logger.warn("Customer profile [" + argParty.getCustomerId() + "] does not exist", ex);
      throw ex;
    } catch (InvalidInputException ex) {
      _logger.error("Invalid input error.", ex);
      throw ex;
    } catch (NoRecordsFoundException ex) {
      // An absent cart is an expected case, so it is logged only at debug level and without the
      // stack trace, but it is still rethrown for the caller to handle.
      _logger.debug("No active shopping cart found for customer " + argParty.getCustomerId() + " .");
      throw ex;
    } catch (ServiceException ex) {
      _logger.error("Service Exception.", ex);
      throw ex;
    }
  }
  
  /**
   * This method used to get URL for any item from RXM service
   * 
   * @param argItem
   * @param argRtlLocId
   * @return String
   * @throws ServiceException 
   */
  public String getItemDetailUrl(IItem argItem, int argRtlLocId) throws ServiceException {
    // The store is looked up outside the try block, so a failure here is not logged by the
    // handlers below.
    IRetailLocation retailLocation = LocationFactory.getInstance().getStoreById(argRtlLocId);
    String itemDetailsURL = null;
    try {
      final IExtendItemInfoRequest request = new ExtendItemInfoRequest(argItem.getItemId(), retailLocation);
      final IExtendItemInfoResponse response = this._extendItemInfoServices.get().retrieveItemDetailsURL(request);
      itemDetailsURL = response.getItemDetailsURL();
      return itemDetailsURL;
    } catch (IllformedLocaleException ex) {
      _logger.error("Malformed data for country or language for the request being sent out to the service", ex);
      throw ex;
    } catch (ServiceUnavailableException ex) {
      _logger.error("RXM service unavailable, trying to extend item information  of item [" + argItem.getItemId() + "]", ex);
      throw ex;
    } catch (InvalidInputException ex) {
      _logger.error("Invalid input error.", ex);
      throw ex;
    } catch (ServiceException ex) {
      _logger.error("Service Exception.", ex);
      throw ex;
    }
    
  }
  
  /**
   * This method is used to get price details of an item
   * 
   * @param argItem
   * @return String
   */
  public String getItemPrice(IItem argItem) {
  
    BigDecimal itemPrice;
    // Uses the item's actual current price from the price provider, paired with the local currency
    // so the formatter can apply the right symbol and scale.
    itemPrice = PriceProvider.getActualPrice(argItem.getItemId()).getPrice();
    final Money money = new Money((itemPrice), this._commonHelper.getLocalCurrency());
    final IFormatter formatter = FormatterFactory.getInstance().getMoneyFormatter();
    // Formats the money object according to view context
    final String priceStr = formatter.format(money, OutputContextType.VIEW);
    return priceStr;
  }
  
  @SuppressWarnings("javadoc")
  public void removeDigitalCartItems(IParty argCustomer, List<CustomerItem> argItemList) throws ServiceException {
    // The delete request is scoped to the configured organization id; nothing is caught here, so
    // any service failure reaches the caller without being logged.
    ICustItemDeleteRequest request = new CustItemDeleteRequest(argCustomer, argItemList, ConfigurationMgr.getOrganizationId());
    _digitalCartServices.get().removeDigitalCart(request);
  }
  
  /**
   * This method is used to get the associated item details for respective items
   * 
   * @param argTrans
   * @param argItems
   * @return List<AssociatedItemResult>
   * @throws ServiceException 
   */
  public List<AssociatedItemResult> retrieveAssociatedItems(IPosTransaction argTrans, List<IItem> argItems) throws ServiceException {
    // Returned empty, with no service call, when the transaction or the item list is null.
    List<AssociatedItemResult> associatedItems = new ArrayList<>();
    
    if (argTrans != null && argItems != null) {
      try {
        // Precondition: argTrans must be an IRetailTransaction, or this cast throws
        // ClassCastException, which none of the handlers below catch.
        IParty customer = ((IRetailTransaction) argTrans).getCustomerParty();
  
        // Duplicates (by equals) are removed so each item is sent once; distinct on a list's
        // stream keeps the first-seen order even in parallel.
        List<IItem> dedupItems = argItems.parallelStream().distinct().collect(Collectors.toList());
  
        final IAssociatedItemsRetrieveRequest request =
            new AssociatedItemsRetrieveRequest(customer, dedupItems, argTrans.getRetailLocationId());
  
        final IAssociatedItemsRetrieveResponse response = this._associatedItemsServices.get().retrieveAssociatedItems(request);
        for (AssociatedItemResult aItem : response.getAssociatedItems()) {
          // A fresh result is built for each hit: only the item id comes from the service, and
          // description, image and price come from the local item record.
          AssociatedItemResult itemFound = new AssociatedItemResult();
          try {
            ItemId itemId = new ItemId();
            itemId.setItemId(aItem.getItemId());
            // The local record key pairs the service's item id with the configured organization
            // id.
            itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            // If the item has no local record, ObjectNotFoundException skips just that result and
            // the loop goes on with the rest.
            IItem item = (IItem) DataFactory.getObjectById(itemId);
            itemFound.setItemId(aItem.getItemId());
            itemFound.setDescription(_FF.getSimpleFormattable(item.getDescription()).toString(OutputContextType.VIEW));
            itemFound.setItemImageTag(ItemImageFeature.DEFAULT.getImageUrl(item));
            itemFound.setItemPrice(getItemPrice(item));
            associatedItems.add(itemFound);
          } catch (ObjectNotFoundException ex) {
            // ignore missing records
          }
        }
        return associatedItems;
      } catch (ServiceUnavailableException ex) {
        _logger.error("RXM service unavailable, trying to access associated items for the current transaction", ex);
        throw ex;
      } catch (ServiceException ex) {
        _logger.error("Service Exception.", ex);
        throw ex;
      }
    }
    return associatedItems;
  }
}
