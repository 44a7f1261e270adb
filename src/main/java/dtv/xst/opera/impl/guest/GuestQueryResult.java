package dtv.xst.opera.impl.guest;

/**
 * A hotel guest found in the property management system.
 */
public class GuestQueryResult implements IGuestQueryResult {
    private String _firstName;
    private String _lastName;
    private String _guestNumber;
    private String _guestRoomNumber;

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the guest number */
    public String getGuestNumber() {
        return _guestNumber;
    }

    /** @param argGuestNumber the guest number */
    public void setGuestNumber(String argGuestNumber) {
        _guestNumber = argGuestNumber;
    }

    /** @return the guest room number */
    public String getGuestRoomNumber() {
        return _guestRoomNumber;
    }

    /** @param argGuestRoomNumber the guest room number */
    public void setGuestRoomNumber(String argGuestRoomNumber) {
        _guestRoomNumber = argGuestRoomNumber;
    }

    @Override
    public String getGuestName() {
        return (_firstName == null) ? _lastName : _lastName + ", " + _firstName;
    }

    @Override
    public String getFormmattedGuestName() {
        return (_firstName == null) ? _lastName : _firstName + " " + _lastName;
    }
}
