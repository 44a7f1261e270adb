package dtv.pos.iframework.form.config;

/** Skeleton. */
public interface IFormComponentConfig {

}
