package com.velrarix.parents.config;

/**
 * 与 com.velrarix.lib.config.Config 是同一个配置：initConfig / getContext 都继承自它，
 * 所以 App 调用 Config.initConfig 后 lib 里的 Config.getContext 也有值。
 */
public class Config extends com.velrarix.lib.config.Config {
}
