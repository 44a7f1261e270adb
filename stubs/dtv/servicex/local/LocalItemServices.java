/* Stand-in for the central office item services (digital carts, associated items, item detail pages): answers from this machine's item data and keeps digital carts in files. */
package dtv.servicex.local;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.service.ServiceException;
import dtv.util.FileUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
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
import oracle.retail.xstore.itm.exceptions.InvalidInputException;
import oracle.retail.xstore.itm.exceptions.NoCustomerProfileException;

/**
 * A customer's digital cart is the file &lt;dtv.digitalcart.dir, default digitalcart, under the data folder
 * dtv.data.dir unless absolute&gt;/&lt;party id&gt;.properties (item id = quantity). The items associated
 * with sold items are their attached items (ITM_ATTACHED_ITEMS). An item's detail page is the item's address under the base URL of the
 * system property dtv.item.detailsUrl (default http://localhost:8080/items/).
 */
public class LocalItemServices implements IDigitalCartServices, IAssociatedItemsServices, IExtendItemInfoServices {

    private static final IQueryKey<IAttachedItems> ATTACHED_ITEMS = new QueryKey<>("ATTACHED_ITEMS_FOR", IAttachedItems.class);

    @Override
    public ICustItemRetrieveResponse retrieveDigitalCart(ICustItemRetrieveRequest argRequest) {
        Properties cart = readCart(argRequest.getParty());
        List<CustomerItem> items = new ArrayList<>();
        for (String itemId : cart.stringPropertyNames()) {
            IItem item = findItem(itemId);
            if (item != null) {
                CustomerItem custItem = new CustomerItem(item);
                custItem.setItemType(CustomerItem.ItemType.DIGITAL_CART_ITEM);
                custItem.setQuantity(new BigDecimal(cart.getProperty(itemId).trim()));
                custItem.setPrice(item.getListPrice());
                items.add(custItem);
            }
        }
        if (items.isEmpty()) {
            throw new NoRecordsFoundException("the digital cart of " + argRequest.getParty().getCustomerId() + " is empty");
        }
        return () -> items;
    }

    @Override
    public void removeDigitalCart(ICustItemDeleteRequest argRequest) {
        Properties cart = readCart(argRequest.getParty());
        for (CustomerItem item : argRequest.getItems()) {
            cart.remove(item.getItemId());
        }
        Path file = cartFile(argRequest.getParty());
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException ex) {
            throw new ServiceException("cannot write the digital cart", ex);
        }
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            cart.store(out, null);
        } catch (IOException ex) {
            throw new ServiceException("cannot write the digital cart", ex);
        }
    }

    @Override
    public IAssociatedItemsRetrieveResponse retrieveAssociatedItems(IAssociatedItemsRetrieveRequest argRequest) {
        Set<String> sold = new LinkedHashSet<>();
        for (IItem item : argRequest.getItems()) {
            sold.add(item.getItemId());
        }
        List<AssociatedItemResult> results = new ArrayList<>();
        if (!sold.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("argSoldItemIds", new ArrayList<>(sold));
            Set<String> seen = new LinkedHashSet<>();
            for (IAttachedItems attached : DataFactory.getObjectByQueryNoThrow(ATTACHED_ITEMS, params)) {
                if (!sold.contains(attached.getAttachedItemId()) && seen.add(attached.getAttachedItemId())) {
                    AssociatedItemResult result = new AssociatedItemResult();
                    result.setItemId(attached.getAttachedItemId());
                    results.add(result);
                }
            }
        }
        return () -> results;
    }

    @Override
    public IExtendItemInfoResponse retrieveItemDetailsURL(IExtendItemInfoRequest argRequest) {
        if (argRequest.getItemId() == null || findItem(argRequest.getItemId()) == null) {
            throw new InvalidInputException("unknown item " + argRequest.getItemId());
        }
        String url = System.getProperty("dtv.item.detailsUrl", "http://localhost:8080/items/")
                + URLEncoder.encode(argRequest.getItemId(), StandardCharsets.UTF_8)
                + (argRequest.getRetailLocation() == null ? "" : "?store=" + argRequest.getRetailLocation().getRetailLocationId());
        return () -> url;
    }

    private static IItem findItem(String argItemId) {
        ItemId id = new ItemId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setItemId(argItemId);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    private static Path cartFile(IParty argParty) {
        if (argParty == null) {
            throw new NoCustomerProfileException("no customer");
        }
        File folder = FileUtils.toXstoredataFile(new File(System.getProperty("dtv.digitalcart.dir", "digitalcart")));
        return Paths.get(folder.getPath(), argParty.getPartyId() + ".properties");
    }

    private static Properties readCart(IParty argParty) {
        Path file = cartFile(argParty);
        Properties cart = new Properties();
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                cart.load(in);
            } catch (IOException ex) {
                throw new ServiceException("cannot read the digital cart " + file, ex);
            }
        }
        return cart;
    }
}
