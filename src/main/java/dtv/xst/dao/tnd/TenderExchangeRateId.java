package dtv.xst.dao.tnd;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TenderExchangeRate.
 */
public class TenderExchangeRateId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TenderExchangeRateId() {
        super("OrganizationId", Long.class,
                "BaseCurrency", String.class,
                "TargetCurrency", String.class,
                "LevelCode", String.class,
                "LevelValue", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TenderExchangeRateId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the base currency */
    public String getBaseCurrency() {
        return (String) getKeyValue(1);
    }

    /** @param argBaseCurrency the base currency */
    public void setBaseCurrency(String argBaseCurrency) {
        setKeyValue(1, argBaseCurrency);
    }

    /** @return the target currency */
    public String getTargetCurrency() {
        return (String) getKeyValue(2);
    }

    /** @param argTargetCurrency the target currency */
    public void setTargetCurrency(String argTargetCurrency) {
        setKeyValue(2, argTargetCurrency);
    }

    /** @return the level code */
    public String getLevelCode() {
        return (String) getKeyValue(3);
    }

    /** @param argLevelCode the level code */
    public void setLevelCode(String argLevelCode) {
        setKeyValue(3, argLevelCode);
    }

    /** @return the level value */
    public String getLevelValue() {
        return (String) getKeyValue(4);
    }

    /** @param argLevelValue the level value */
    public void setLevelValue(String argLevelValue) {
        setKeyValue(4, argLevelValue);
    }
}
