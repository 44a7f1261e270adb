package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;
import dtv.util.ICode;
import dtv.util.ICodeInterface;

/**
 * A code of a code category (e.g. address types) with its description and sort order.
 */
public interface ICodeValue
        extends IDataModel, ICode, ICodeInterface {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the category. */
    String getCategory();

    /** Sets the category. */
    void setCategory(String argCategory);

    /** Returns the code. */
    String getCode();

    /** Sets the code. */
    void setCode(String argCode);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the sort order. */
    int getSortOrder();

    /** Sets the sort order. */
    void setSortOrder(int argSortOrder);

    /** Returns the rank. */
    int getRank();

    /** Sets the rank. */
    void setRank(int argRank);

    /** Returns the hidden. */
    boolean getHidden();

    /** Sets the hidden. */
    void setHidden(boolean argHidden);

    /** Returns the image url. */
    String getImageUrl();

    /** Sets the image url. */
    void setImageUrl(String argImageUrl);
}
