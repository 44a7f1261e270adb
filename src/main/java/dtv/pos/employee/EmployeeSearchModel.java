package dtv.pos.employee;

import dtv.pos.framework.form.BasicEditModel;

/**
 * Data model for application of employee search criteria.
 *
 */
public class EmployeeSearchModel
    extends BasicEditModel {

  /**
   * These constants are the field keys registered in addFields and used with setValue and in the
   * search change collections.
   */
  public static final String EMPLOYEE_NUMBER_FIELD = "employeeId";
  public static final String FIRST_NAME_FIELD = "firstName";
  public static final String LAST_NAME_FIELD = "lastName";
  public static final String TERMINATED = "terminated";
  public static final String RTL_LOC_ID = "retailLocationId";
  public static final String OTHER_RTL_LOC_ID = "otherRetailLocationId";

  private String employeeId;
  private String firstName;
  private String lastName;
  /**
   * Null means no terminated criterion has been set.
   */
  private Boolean terminated = null;
  private Integer retailLocationId;
  private Integer otherRetailLocationId;

  /**
   * Creates an instance, using the default title and description text.
   */
  public EmployeeSearchModel() {
    // addFields runs inside the constructor. A subclass override of it therefore runs before that
    // subclass's own field initializers.
    super(FF.getTranslatable("_employeeSearchTitle"), FF.getTranslatable("_employeeSearchDescription"));
    addFields();
  }

  /**
   * Creates an instance with the given title and description keys, resolved later for output.
   *
   * @param argTitle the title key
   * @param argDesc the description key
   */
  public EmployeeSearchModel(String argTitle, String argDesc) {
    // Title and description are translation keys, resolved later for output.
    super(FF.getTranslatable(argTitle), FF.getTranslatable(argDesc));
    addFields();
  }

  /**
   * Retrieves the ID number entered by the cashier.
   *
   * @return String containing the ID number.
   */
  public String getEmployeeId() {
    return employeeId;
  }

  /**
   * Retrieves the first name entered by the cashier.
   *
   * @return String containing the first name.
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Retrieves the last name entered by the cashier.
   *
   * @return String containing the last name.
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Retrieves other location ID entered by the cashier.
   *
   * @return Integer containing the other location id.
   */
  public Integer getOtherRetailLocationId() {
    return otherRetailLocationId;
  }

  /**
   * Retrieves location ID entered by the cashier.
   *
   * @return Integer containing the location id.
   */
  public Integer getRetailLocationId() {
    return retailLocationId;
  }

  /**
   * Retrieves the terminated status entered by the cashier.
   *
   * @return Boolean containing the terminated status.
   */
  public Boolean getTerminated() {
    return terminated;
  }

  /**
   * Removes all modifications, including setting the field values to their default values.
   */
  @Override
  public void revertChanges() {
    // Values are reinitialized after the base revert so that fields return to their defaults.
    super.revertChanges();
    initializeFieldValues();
  }

  /**
   * Sets the ID number to the new value.
   *
   * @param newValue the new ID number.
   */
  public void setEmployeeId(String newValue) {
    employeeId = newValue;
  }


  /**
   * Sets the first name to the new value.
   *
   * @param newValue the new first name.
   */
  public void setFirstName(String newValue) {
    firstName = newValue;
  }

  /**
   * Sets the last name to the new value.
   *
   * @param newValue the new last name.
   */
  public void setLastName(String newValue) {
    lastName = newValue;
  }

  /**
   * Sets the other location ID to the new value.
   *
   * @param value the new location ID.
   */
  public void setOtherRetailLocationId(Integer value) {
    otherRetailLocationId = value;
  }

  /**
   * Sets the location ID to the new value.
   *
   * @param value the new location ID.
   */
  public void setRetailLocationId(Integer value) {
    retailLocationId = value;
  }

  /**
   * Sets the terminated flag to the new value.
   *
   * @param newValue the new terminated flag.
   */
  public void setTerminated(Boolean newValue) {
    terminated = newValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initializeFieldValues() {
    // This adds nothing to the base behavior yet; revertChanges relies on it to restore defaults.
    super.initializeFieldValues();
  }

  /**
   * Add the fields used with this form.
   */
  protected void addFields() {
    addField(EMPLOYEE_NUMBER_FIELD, String.class);
    addField(FIRST_NAME_FIELD, String.class);
    addField(LAST_NAME_FIELD, String.class);
    addField(TERMINATED, Boolean.class);
    addField(RTL_LOC_ID, Integer.class);
    addField(OTHER_RTL_LOC_ID, Integer.class);
    // This is called once, after all six fields are registered.
    initializeFieldState();
  }
}
