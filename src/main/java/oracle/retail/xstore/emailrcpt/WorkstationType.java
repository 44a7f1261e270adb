package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The register of a receipt, its operator and its store.
 */
public class WorkstationType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _workstationId;
    private String _applicationVersion;
    private String _operator;
    private String _associates;
    private StoreType _store;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the workstation id */
    public long getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the application version */
    public String getApplicationVersion() {
        return _applicationVersion;
    }

    /** @param argApplicationVersion the application version */
    public void setApplicationVersion(String argApplicationVersion) {
        _applicationVersion = argApplicationVersion;
    }

    /** @return the operator */
    public String getOperator() {
        return _operator;
    }

    /** @param argOperator the operator */
    public void setOperator(String argOperator) {
        _operator = argOperator;
    }

    /** @return the associates */
    public String getAssociates() {
        return _associates;
    }

    /** @param argAssociates the associates */
    public void setAssociates(String argAssociates) {
        _associates = argAssociates;
    }

    /** @return the store */
    public StoreType getStore() {
        return _store;
    }

    /** @param argStore the store */
    public void setStore(StoreType argStore) {
        _store = argStore;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
