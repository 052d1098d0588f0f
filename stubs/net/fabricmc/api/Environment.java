// Stand-in for Fabric API's Environment annotation.
package net.fabricmc.api;

public @interface Environment {
	EnvType value();
}
