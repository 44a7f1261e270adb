package oracle.retail.xstore.util.gs1;

/** TODO */
public interface IGS1Databar {
}
