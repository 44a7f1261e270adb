package dtv.xst.dao.xom;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model balance modifier.
 */
public interface IBalanceModifier
        extends IDataModel {

    /** @return the amount */
    BigDecimal getAmount();

    /** @return the type code */
    String getTypeCode();

    /** @return the void */
    boolean getVoid();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);
}
