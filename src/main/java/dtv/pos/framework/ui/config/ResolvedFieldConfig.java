package dtv.pos.framework.ui.config;

/** Skeleton. */
public class ResolvedFieldConfig {

}
