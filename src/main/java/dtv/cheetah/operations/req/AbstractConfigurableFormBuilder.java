package dtv.cheetah.operations.req;

/** TODO */
public abstract class AbstractConfigurableFormBuilder {
}
