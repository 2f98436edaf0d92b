package app.base;

/**
 * 资源定位的配置（ResourceContext.getConfig 的返回类型）
 */
public interface ResourceConfig {
}
