package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;

/**
 * A code with its description and position (a merchandise level or a dimension of an item).
 */
public class CommonCodeDescriptionType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _sequenceId;
    private String _code;
    private String _description;

    /** @return the sequence id */
    public long getSequenceId() {
        return _sequenceId;
    }

    /** @param argSequenceId the sequence id */
    public void setSequenceId(long argSequenceId) {
        _sequenceId = argSequenceId;
    }

    /** @return the code */
    public String getCode() {
        return _code;
    }

    /** @param argCode the code */
    public void setCode(String argCode) {
        _code = argCode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }
}
