package dtv.util;

/**
 * A person's name.
 */
public interface IName {
    /** @return the country the name is written for */
    String getCountry();

    /** @return the first name */
    String getFirstName();

    /** @return the last name */
    String getLastName();

    /** @return the middle name */
    String getMiddleName();

    /** @return the salutation (Mr, Ms...) */
    String getSalutation();

    /** @return the suffix (Jr...) */
    String getSuffix();
}
