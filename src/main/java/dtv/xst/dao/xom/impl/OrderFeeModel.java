/*
 * Order detail for a fee: adds amount, tax amount, type code, item id and tax type columns to
 * OrderDetailModel, with plain IDataProperty as its property type. Because it implements
 * IOrderFee, the inherited getDetailType returns FEE for it.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.IDataProperty;
import dtv.xst.dao.xom.IOrderFee;
import java.math.BigDecimal;

/**
 * Model of {@link IOrderFee}.
 */
public class OrderFeeModel extends OrderDetailModel<IDataProperty> implements IOrderFee {

    private static final long serialVersionUID = 1L;
    /**
     * AMOUNT and TAX_AMOUNT are separate BigDecimal columns; nothing here sums them.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public void setTaxType(String argTaxType) { setValue("TAX_TYPE", argTaxType, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
}
