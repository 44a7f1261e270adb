/* Stand-in for the central office customer services: answers from this machine's customer data. */
package dtv.servicex.local;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.service.ServiceException;
import dtv.xst.crm.ICustomerServices;
import dtv.xst.crm.cust.ICustomerImageRetrieveRequest;
import dtv.xst.crm.cust.ICustomerImageRetrieveResponse;
import dtv.xst.crm.cust.ICustomerQueryRequest;
import dtv.xst.crm.cust.ICustomerQueryResponse;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;

/**
 * Customers are the parties of the database. A customer's image is the file or data URI of its
 * PictureUri; the priority customers of an associate are the parties whose property
 * PRIORITY_ASSOCIATE_ID names the associate.
 */
public class LocalCustomerServices implements ICustomerServices {

    private static final IQueryKey<ICustomerQueryResult> PRIORITY_CUSTOMERS =
            new QueryKey<>("CRM_PRIORITY_CUSTOMERS", ICustomerQueryResult.class);

    @Override
    public IParty createCustomer(PartyId argPartyId) {
        return DataFactory.createObject(argPartyId, IParty.class);
    }

    @Override
    public ICustomerImageRetrieveResponse getCustomerImage(ICustomerImageRetrieveRequest argRequest) {
        String uri = argRequest.getCustomer().getPictureUri();
        if (uri == null || uri.isBlank()) {
            throw new NoRecordsFoundException("customer " + argRequest.getCustomer().getCustomerId() + " has no picture");
        }
        if (uri.startsWith("data:")) {
            return () -> uri;
        }
        Path path = uri.startsWith("file:") ? Paths.get(java.net.URI.create(uri)) : Paths.get(uri);
        try {
            String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
            String type = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : "jpeg";
            String data = "data:image/" + type + ";base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(path));
            return () -> data;
        } catch (IOException ex) {
            throw new ServiceException("cannot read the picture " + uri, ex);
        }
    }

    @Override
    public ICustomerQueryResponse searchPriorityCustomers(ICustomerQueryRequest argRequest) {
        Map<String, Object> params = new HashMap<>();
        params.put("argAssociateId", argRequest.getAssociateId());
        List<ICustomerQueryResult> results = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(PRIORITY_CUSTOMERS, params));
        if (results.isEmpty()) {
            throw new NoRecordsFoundException("no priority customers of associate " + argRequest.getAssociateId());
        }
        return () -> results;
    }
}
