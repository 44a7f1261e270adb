package dtv.xst.cleandto.tnd;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A tender as configured: its type, currency, options and denominations.
 */
public class Tender extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _tenderId;
    private String _description;
    private String _currencyId;
    private int _displayOrder;
    private String _tenderTypecode;
    private TenderType _tenderType;
    private List<TenderOptions> _tenderOptions = new ArrayList<>();
    private List<TenderDenomination> _tenderDenominations = new ArrayList<>();

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tender id */
    public String getTenderId() {
        return _tenderId;
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        _tenderId = argTenderId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the currency id */
    public String getCurrencyId() {
        return _currencyId;
    }

    /** @param argCurrencyId the currency id */
    public void setCurrencyId(String argCurrencyId) {
        _currencyId = argCurrencyId;
    }

    /** @return the display order */
    public Integer getDisplayOrder() {
        return _displayOrder;
    }

    /** @param argDisplayOrder the display order */
    public void setDisplayOrder(int argDisplayOrder) {
        _displayOrder = argDisplayOrder;
    }

    /** @return the tender typecode */
    public String getTenderTypecode() {
        return _tenderTypecode;
    }

    /** @param argTenderTypecode the tender typecode */
    public void setTenderTypecode(String argTenderTypecode) {
        _tenderTypecode = argTenderTypecode;
    }

    /** @return the tender type */
    public TenderType getTenderType() {
        return _tenderType;
    }

    /** @param argTenderType the tender type */
    public void setTenderType(TenderType argTenderType) {
        _tenderType = argTenderType;
    }

    /** @return the tender options */
    public List<TenderOptions> getTenderOptions() {
        return _tenderOptions;
    }

    /** @param argTenderOptions the tender options */
    public void setTenderOptions(List<TenderOptions> argTenderOptions) {
        _tenderOptions = argTenderOptions;
    }

    /** @return the tender denominations */
    public List<TenderDenomination> getTenderDenominations() {
        return _tenderDenominations;
    }

    /** @param argTenderDenominations the tender denominations */
    public void setTenderDenominations(List<TenderDenomination> argTenderDenominations) {
        _tenderDenominations = argTenderDenominations;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _tenderId};
    }
}
