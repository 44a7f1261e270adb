package dtv.xst.opera.impl.guest;

/**
 * A hotel guest found in the property management system.
 */
public interface IGuestQueryResult {
    /** @return the guest's name as the hotel keeps it (last, first) */
    String getGuestName();

    /** @return the guest's name as shown (first last) */
    String getFormmattedGuestName();

    /** @return the guest's account number */
    String getGuestNumber();

    /** @return the guest's room */
    String getGuestRoomNumber();
}
