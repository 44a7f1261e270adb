/*
 * Wraps an employee store assignment for list display. The constructor looks up the assignment's
 * retail location once and precomputes a "number - description" label. Dates, location ID and the
 * temporary flag pass straight through from the assignment. Store number, name and description
 * come from the looked-up location and become empty strings when no location was found.
 */
package dtv.pos.employee;

import dtv.pos.common.LocationFactory;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.loc.IRetailLocation;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wrapper for IEmployeeStore exposing the store number, name and description of the assigned
 * retail location.
 */
public class EmployeeStoreWrapper {

  private final IEmployeeStore empStore;
  private final IRetailLocation location;
  private final String storeNbrAndDescription;

  private static final Logger logger_ = LogManager.getLogger(EmployeeStoreWrapper.class);

  public EmployeeStoreWrapper(IEmployeeStore argEmpStore) {
    empStore = argEmpStore;
    location = LocationFactory.getInstance().getStoreById(argEmpStore.getRetailLocationId());

    if (location != null) {
      // For location 105 with description "Downtown" the label is "105 - Downtown"; with a null
      // description it is just "105".
      StringBuffer sb = new StringBuffer(String.valueOf(location.getRetailLocationId()));

      if (location.getDescription() != null) {
        sb.append(" - ");
        sb.append(location.getDescription());
      }

      storeNbrAndDescription = sb.toString();
    } else {
      logger_.warn("Could not find retail location " +
          argEmpStore.getRetailLocationId() + " for employee " +
          argEmpStore.getEmployeeId());
      storeNbrAndDescription = "";
    }
  }

  public Date getBeginDate() {
    return empStore.getBeginDate();
  }

  public Date getEndDate() {
    return empStore.getEndDate();
  }

  public long getRetailLocationId() {
    return empStore.getRetailLocationId();
  }

  public IEmployeeStore getStore() {
    return empStore;
  }

  public String getStoreDescription() {
    if (location == null) {
      return "";
    }

    // This returns the raw description, which can be null even when a location was found, unlike
    // the combined label.
    return location.getDescription();
  }

  public String getStoreName() {
    if (location == null) {
      return "";
    }

    return location.getStoreName();
  }

  public String getStoreNbr() {
    if (location == null) {
      return "";
    }

    // The number is taken from the location, so it is empty after a failed lookup even though
    // getRetailLocationId still returns the assignment's ID.
    return String.valueOf(location.getRetailLocationId());
  }

  public String getStoreNbrAndDescription() {
    return storeNbrAndDescription;
  }

  public boolean getTemporaryAssignment() {
    return empStore.getTemporaryAssignment();
  }

}
