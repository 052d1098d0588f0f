/*
 * Common Fabric entrypoint; onInitialize is empty, so startup registers nothing.
 */
package org.callera;

import net.fabricmc.api.ModInitializer;

public class Callera implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
