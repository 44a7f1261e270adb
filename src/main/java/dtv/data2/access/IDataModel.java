package dtv.data2.access;

import java.util.Date;

/**
 * Base of every data model interface (dtv.xst.dao.*). A data model holds the values of one stored
 * record and its related models; {@link DataFactory} makes, finds and saves it. A model is also a row
 * of the queries that return models.
 */
public interface IDataModel extends IPersistable, IQueryResult {

    /**
     * Returns the key of this model, made from its key properties.
     * @return the object id
     */
    IObjectId getObjectId();

    /**
     * Sets the key properties of this model from an id.
     * @param argObjectId the new id
     */
    void setObjectId(IObjectId argObjectId);

    /**
     * Returns the key of this model as a string (the key values joined by "::").
     * @return the id as a string
     */
    String getObjectIdAsString();

    /**
     * Tells whether this model has not been saved yet.
     * @return true if new
     */
    boolean isNew();

    /**
     * Sets the data access object that holds the values and the state of this model.
     * @param argDAO the data access object
     */
    void setDAO(IDataAccessObject argDAO);

    /**
     * Returns the name of the data source this model was read from.
     * @return the data source name, null for a new model
     */
    String getDataSource();

    /**
     * Sets the name of the data source this model belongs to.
     * @param argDataSource the data source name
     */
    void setDataSource(String argDataSource);

    /** Starts an in-memory transaction: the current values are kept until commit or rollback. */
    void startTransaction();

    /** Ends the in-memory transaction, keeping the changes made since it started. */
    void commitTransaction();

    /** Ends the in-memory transaction, restoring the values held when it started. */
    void rollbackChanges();

    /**
     * Returns the values of this model as XML.
     * @return an XML string
     */
    String toXmlString();

    /** @return the date this record was created */
    Date getCreateDate();

    /** @param argNewValue the date this record was created */
    void setCreateDate(Date argNewValue);

    /** @return the user who created this record */
    String getCreateUserId();

    /** @param argNewValue the user who created this record */
    void setCreateUserId(String argNewValue);

    /** @return the date this record was last updated */
    Date getUpdateDate();

    /** @param argNewValue the date this record was last updated */
    void setUpdateDate(Date argNewValue);

    /** @return the user who last updated this record */
    String getUpdateUserId();

    /** @param argNewValue the user who last updated this record */
    void setUpdateUserId(String argNewValue);
}
