/*
 * Backs the dashboard form with store name, store number, business date, net sales and a combined
 * name-and-number label. The constructor registers the five fields with their types and then fills
 * them from the location factory, the transaction date provider and a net sales query. The label
 * is filled last and built from the name and number fields. Net sales come from the
 * DASHBOARD.NETSALES query, keyed by business date and retail location, and fall back to zero when
 * the query fails.
 */
package dtv.pos.reporting.dashboard;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.reporting.DisplayReportEditModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The base dashboard edit model
 * 
 */
public class DashboardEditModel
extends DisplayReportEditModel
implements IDashboardEditModel
{
    private static final Logger _logger = LogManager.getLogger(DashboardEditModel.class);

    /**
     * Keys under which the constructor registers and fills the form fields.
     */
    private static final String STORE_NAME_FIELD = "storeName";
    private static final String STORE_NUMBER_FIELD = "storeNumber";
    private static final String BUSINESS_DATE_FIELD = "businessDate";
    private static final String NET_SALES_FIELD = "netSales";
    private static final String STORE_NAME_NUMBER_FIELD = "storeNameNumber";
    
    public static final IQueryKey<DefaultQueryResult> NET_SALES_QUERY = new QueryKey<>("DASHBOARD.NETSALES", DefaultQueryResult.class);

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Backing values for the getters; they start null and change only through the setters.
     */
    private String _storeName = null;
    private String _storeNumber = null;
    private Date _businessDate = null;
    private BigDecimal _netSales = null;

    public DashboardEditModel(ReportInfo argReportInfo)
    {
        super(argReportInfo);
        addField(STORE_NAME_FIELD, String.class);
        addField(STORE_NUMBER_FIELD, String.class);
        addField(BUSINESS_DATE_FIELD, Date.class);
        addField(NET_SALES_FIELD, BigDecimal.class);
        // Typed as IFormattable because its value is a translatable message with the name and
        // number as arguments.
        addField(STORE_NAME_NUMBER_FIELD, IFormattable.class);

        // The store is looked up by the station's retail location id, and the same store record
        // supplies both the name and the number.
        setValue(STORE_NAME_FIELD, _locationFactory.getStoreById(_stationState.getRetailLocationId()).getStoreName());
        setValue(STORE_NUMBER_FIELD, _locationFactory.getStoreById(_stationState.getRetailLocationId()).getStoreNbr());
        setValue(BUSINESS_DATE_FIELD, _transDateProvider.getDate());
        setValue(NET_SALES_FIELD, queryNetSalesData());
        // getStoreNameNumber reads _storeName and _storeNumber as they stand at this call.
        setValue(STORE_NAME_NUMBER_FIELD, getStoreNameNumber());
    }

    @Override
    public Date getBusinessDate()
    {
        return _businessDate;
    }

    @Override
    public BigDecimal getNetSales()
    {
        return _netSales;
    }

    /**
     * The organization id comes from global configuration, but the location id below comes from
     * the station state.
     */
    @Override
    public long getOrganizationId()
    {
        return ConfigurationMgr.getOrganizationId();
    }

    @Override
    public long getRetailLocationId()
    {
        return _stationState.getRetailLocationId();
    }

    @Override
    public String getStoreName()
    {
        return _storeName;
    }

    /**
     * Rebuilt from the current name and number on every call, so it has no backing field.
     */
    public IFormattable getStoreNameNumber()
    {
        return FF.getTranslatable("_reportDashboardStoreNameNumber",
                new IFormattable[] {FF.getLiteral(_storeName), FF.getLiteral(_storeNumber)});
    }

    @Override
    public String getStoreNumber()
    {
        return _storeNumber;
    }

    @Override
    public void setBusinessDate(Date argBusinessDate)
    {
        this._businessDate = argBusinessDate;
    }

    @Override
    public void setNetSales(BigDecimal argNetSales)
    {
        _netSales = argNetSales;
    }

    @Override
    public void setStoreName(String argStoreName)
    {
        _storeName = argStoreName;
    }

    public void setStoreNameNumber(IFormattable argStoreNameNumber)
    {
        // DO NOTHING - DEPENDANT FIELD
    }

    @Override
    public void setStoreNumber(String argStoreNumber)
    {
        _storeNumber = argStoreNumber;
    }

    /**
     * Performs the query to get the Net Sales data
     */
    protected BigDecimal queryNetSalesData()
    {
        // Zero is returned whenever the query or the cast below throws, for example when no rows
        // come back and get(0) fails.
        BigDecimal netSales = new BigDecimal(0);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argBusinessDateStart", _transDateProvider.getDate());
        params.put("retailLocationId", Long.valueOf(_stationState.getRetailLocationId()));
        params.put("argBusinessDateStart", _stationState.getCurrentBusinessDate());
        
        try
        {
            List<DefaultQueryResult> results = DataFactory.getObjectByQuery(NET_SALES_QUERY, params);
            // Only the first row's net_sales column is read and any further rows are ignored; a
            // null column value is returned as null, not zero.
            netSales = (BigDecimal)results.get(0).get("net_sales");              
        }
        catch (Throwable t)
        {
            // Any Throwable, errors included, is caught and logged as a warning, so the
            // constructor still finishes.
            _logger.warn("Net sales could not be determined ["+t+"]");
        }
        
        return netSales;
    }
}
