package oracle.retail.xstore.passwd;

/** TODO */
public interface IPasswordHasherSet {
}
