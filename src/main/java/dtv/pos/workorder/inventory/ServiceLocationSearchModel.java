/*
 * Edit model behind a service location search form, holding a location name and a location number
 * as the search criteria.
 */
package dtv.pos.workorder.inventory;

import dtv.pos.framework.form.BasicEditModel;

public class ServiceLocationSearchModel
        extends BasicEditModel {

    /**
     * Field keys passed to addField in the constructor.
     */
    public static final String LOC_NAME = "name";
    public static final String LOC_NUMBER = "number";

    private String name_;
    private String number_;

    public ServiceLocationSearchModel() {
        // Both shorter constructors fall back to the default description key, and this one also
        // falls back to the default title key.
        this("_serviceLocSearchTitle", "_serviceLocSearchDesc");
    }

    public ServiceLocationSearchModel(String argTitle) {
        this(argTitle, "_serviceLocSearchDesc");
    }

    public ServiceLocationSearchModel(String argTitle, String argDesc) {
        super(FF.getTranslatable(argTitle), FF.getTranslatable(argDesc));
        addField(LOC_NAME, String.class);
        addField(LOC_NUMBER, String.class);
        // Called after the fields are added, the same order used by every other model in this
        // package.
        initializeFieldState();
    }

    public String getName() {
        return name_;
    }

    public String getNumber() {
        return number_;
    }

    public void setName(String argName) {
        name_ = argName;
    }

    public void setNumber(String argNumber) {
        number_ = argNumber;
    }

}
