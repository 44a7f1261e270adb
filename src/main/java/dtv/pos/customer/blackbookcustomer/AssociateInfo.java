/*
 * Holds an associate's employee id and display name as a list entry; equality and hashing use only
 * the id, so two entries with the same id but different names count as one.
 */
package dtv.pos.customer.blackbookcustomer;

public class AssociateInfo {

	private String _employeeFullName;
	private String _employeeId;

	public AssociateInfo() {
	}

	/**
	 * @param argEmployeeId the employee id
	 * @param argEmployeeFullName the employee's full name
	 */
	public AssociateInfo(String argEmployeeId, String argEmployeeFullName) {
		_employeeFullName = argEmployeeFullName;
		_employeeId = argEmployeeId;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof AssociateInfo) {
			// Needs a non-null id on this instance; the other entry's id may be null.
			return _employeeId.equals(((AssociateInfo) object)._employeeId);
		}
		return false;
	}

	public String getEmployeeFullName() {
		return _employeeFullName;
	}

	public String getEmployeeId() {
		return _employeeId;
	}

	@Override
	public int hashCode() {
		return _employeeId.hashCode();
	}

	public void setEmployeeFullName(String employeeFullName) {
		this._employeeFullName = employeeFullName;
	}

	public void setEmployeeId(String employeeId) {
		this._employeeId = employeeId;
	}
}
