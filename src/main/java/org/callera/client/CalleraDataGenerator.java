/*
 * Fabric data-generation entrypoint that creates one pack from the generator but adds no providers
 * to it.
 */
package org.callera.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class CalleraDataGenerator implements DataGeneratorEntrypoint {
	/**
	 * Fabric calls this only during a data-generation run, not during normal game startup.
	 */
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
	}
}
