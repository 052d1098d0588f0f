// Stand-in for Fabric API's EnvType.
package net.fabricmc.api;

public enum EnvType {
	CLIENT
}
