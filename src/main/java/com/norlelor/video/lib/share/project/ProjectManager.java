/*
 * Process-wide holder of the build, control and config services, a resource provider and an app
 * info provider. The instance is built on the first getInstance call, and its constructor
 * initializes config with the build service.
 */
package com.norlelor.video.lib.share.project;

import com.norlelor.video.lib.share.appinfo.AppInfoProvider;
import com.norlelor.video.lib.share.appinfo.DefaultAppInfoProvider;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.resources.DefaultResourceProvider;
import com.norlelor.video.lib.share.resources.ResourceProvider;

public class ProjectManager {

	private ResourceProvider defaultResources = new DefaultResourceProvider();

	/**
	 * Field initializers run before the constructor body, so build is already set when
	 * config.initialize uses it.
	 */
	private IBuildInterface build = ServiceManager.getBuildInterface();
	private IControlInterface control = ServiceManager.getControlInterface();
	private IConfigInterface config = ServiceManager.getConfigInterface();

	private AppInfoProvider bundleInfo;

	private ProjectManager() {
		config.initialize(build);

		// bundleInfo is always a DefaultAppInfoProvider, which itself chooses between the service
		// source and the asset manifest.
		bundleInfo = new DefaultAppInfoProvider();
	}

	private static class InstanceHolder {
		/**
		 * The holder class loads on first access, so the instance is created lazily and only once
		 * under the JVM's class initialization lock.
		 */
		private final static ProjectManager instance = new ProjectManager();
	}

	/**
	 * @return 获取ProjectManager实例
	 */
	public final static ProjectManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * @return 获取IConfigInterface实例
	 */
	public IConfigInterface getConfig() {
		return config;
	}

	/**
	 * @return 获取IBuildInterface实例
	 */
	public IBuildInterface getBuild() {
		return build;
	}

	
	/**
	 * @return 获取IControlInterface实例
	 */
	public IControlInterface getControl() {
		return control;
	}

	/** The user's state (new user) is kept by the control interface. */
	public IControlInterface getUserInfo() {
		// Returns the same object as getControl.
		return control;
	}

	/**
	 * @return 获取ResourceProvider实例
	 */
	public ResourceProvider getResources() {
		return defaultResources;
	}

	/**
	 * @return 获取AppInfoProvider实例
	 */
	public AppInfoProvider getBundleInfo() {
		return bundleInfo;
	}
}
