package dtv.tenderauth;

/**
 * An answer that carries the details of an account (e.g. a credit card application).
 */
public interface IAccountInformation {
    /** @return the account number */
    String getAccountNumber();
}
