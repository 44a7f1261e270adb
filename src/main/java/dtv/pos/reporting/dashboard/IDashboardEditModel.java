/*
 * Defines the dashboard model's values: store name, store number, business date and net sales can
 * be read and set, while the organization and retail location ids are read-only.
 */
package dtv.pos.reporting.dashboard;

import dtv.pos.iframework.form.IEditModel;

import java.math.BigDecimal;
import java.util.Date;

public interface IDashboardEditModel extends IEditModel
{
    public Date getBusinessDate();
    public BigDecimal getNetSales();
    public long getOrganizationId();
    public long getRetailLocationId();
    public String getStoreName();
    public String getStoreNumber();
    public void setBusinessDate(Date argBusinessDate);
    public void setNetSales(BigDecimal argNetSales);
    public void setStoreName(String argStoreName);
    public void setStoreNumber(String argStoreNumber);
}
