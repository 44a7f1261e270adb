package dtv.pos.till.types;

/**
 * The kinds of tender repositories: a register till, the store's safe (store bank) and the bank
 * that takes deposits.
 */
public enum TenderRepositoryTypeCode {
    TILL, STOREBANK, BANK;
}
