package com.zenbevio.game.plugin;

/**
 * Base class of the plug-in's managers. SdkManager extends it and uses none of its members.
 */
public class SdkPluginManager {
}
