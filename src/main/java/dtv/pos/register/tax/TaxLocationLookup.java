package dtv.pos.register.tax;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.services.TaxesServiceFactory;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.RetailLocationTaxMapping;
import dtv.xst.cleandto.tax.TaxLocation;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.NotFoundException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Looks up tax locations and postal code mappings through the taxes service. Retail location and
 * tax location IDs are sent as "<organization ID>::<ID>", but postal code lookups send the bare
 * value.
 */
public class TaxLocationLookup {
    private static final Logger logger_ = LogManager.getLogger(TaxLocationLookup.class);
    
    @Inject
    private Provider<TaxesServiceFactory> _factory;

    /**
     *  Retrieve the {@link PostalCodeMapping}s for the given tax location's identifier.
     * 
     * @param argTaxLocationId the tax location ID
     * @return the postal code mappings
     */
    public List<PostalCodeMapping> getByLocationId(String argTaxLocationId) {
        List<PostalCodeMapping> mappings = loadByLocationId(argTaxLocationId);
        // A null result and an empty list are both only logged, and the result is returned as it
        // is, so callers must handle either.
        if (mappings == null || mappings.isEmpty()) {
            logger_.warn("Could not load postal code mappings for argTaxLocationId: "
                    + argTaxLocationId);
        }
        return mappings;
    }

    /**
     * Retrieve the PostalCodeMappings for the given postal code.
     * 
     * @param argPostalCode the postal code
     * @return the postal code mappings
     */
    public List<PostalCodeMapping> getByPostalCode(String argPostalCode) {
        List<PostalCodeMapping> mappings = loadByPostalCode(argPostalCode);
        if (mappings == null || mappings.isEmpty()) {
            logger_.warn("Could not load postal code mappings for argPostalCode: "
                    + argPostalCode);
        }
        return mappings;
    }

    /**
     * Retrieve the specific {@link TaxLocation} for the given retail location's ID. This looks up
     * the retail location tax mapping for the given location ID, and then will get the tax location
     * the retail location tax mapping is for.
     * 
     * @param argRetailLocationId the retail location ID
     * @return TaxLocation
     */
    public TaxLocation getByRetailLocation(long argRetailLocationId) {
        TaxLocation result;
        try {
            RetailLocationTaxMapping mapping = loadLocationMapping(argRetailLocationId);
            if (mapping == null) {
                logger_.warn("Could not load tax location for retail location " + argRetailLocationId);
            }
            result = mapping != null ? mapping.getTaxLocation() : null;
        } catch (NotFoundException ex) {
            throw new ObjectNotFoundException(ex.getMessage());
        } catch (Exception e) {
            logger_.warn("CAUGHT EXCEPTION loading tax location for retail location id: " + argRetailLocationId, e);
            result = null;
        }
        return result;
    }
    
    /**
     * Fetch the tax location by the tax location ID.
     * 
     * @param argTaxLocationId the tax location ID
     * @return {@link TaxLocation}
     */
    public TaxLocation getTaxLocationById(String argTaxLocationId) {
        StringBuilder id = new StringBuilder();
        
        // The organization ID prefixes the key, so an organization ID of 1 and a tax location ID
        // of NY give "1::NY".
        id.append(ConfigurationMgr.getOrganizationId()).append("::");
        id.append(argTaxLocationId);
        
        return _factory.get().getServiceApi().getTaxLocationById(id.toString());
    }

    /**
     * Protected by-location api for lookup.
     * 
     * @param argTaxLocationId the tax location ID
     * @return the postal code mappings
     */
    protected List<PostalCodeMapping> loadByLocationId(String argTaxLocationId) {
        // The tax location ID goes to the service without the organization prefix used by
        // getTaxLocationById.
        return _factory.get().getServiceApi()
                .getPostalCodeMappingByTaxLocationId(argTaxLocationId, null).get();
    }

    /**
     * Protected by-postal code api for lookup.
     * 
     * @param argPostalCode the postal code
     * @return the postal code mappings
     */
    protected List<PostalCodeMapping> loadByPostalCode(String argPostalCode) {
        return _factory.get().getServiceApi()
                .getPostalCodeMappingByPostalCode(argPostalCode, null).get();
    }

    /**
     * Loads the {@link RetailLocationTaxMapping} for the given retail location ID.
     * 
     * @param argRetailLocationId the retail location ID
     * @return the retail location tax mapping
     */
    protected RetailLocationTaxMapping loadLocationMapping(long argRetailLocationId) {
        StringBuilder id = new StringBuilder();
        // Same key format as getTaxLocationById: retail location 101 under organization 1 becomes
        // "1::101".
        id.append(ConfigurationMgr.getOrganizationId()).append("::");
        id.append(argRetailLocationId);
        return _factory.get().getServiceApi().getRetailLocationTaxMappingById(id.toString());
    }
    
}
