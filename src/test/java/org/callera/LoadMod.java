package org.callera;

import net.fabricmc.loader.Loader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Starts the mod, with data generation, before any test class is loaded.
public class LoadMod implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // This must come first, because load() runs the data generation entrypoints only when it
        // is true.
        System.setProperty("fabric-api.datagen", "true");
        try {
            Loader.main(new String[0]);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
