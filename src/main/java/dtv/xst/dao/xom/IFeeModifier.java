package dtv.xst.dao.xom;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model fee modifier.
 */
public interface IFeeModifier
        extends IDataModel {

    /** @return the amount */
    BigDecimal getAmount();

    /** @return the tax amount */
    BigDecimal getTaxAmount();

    /** @return the type code */
    String getTypeCode();

    /** @return the void */
    boolean getVoid();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @param argTaxAmount the tax amount */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
