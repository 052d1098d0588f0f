// Stand-in for Fabric Loader: serves Mixin, passes Minecraft's classes through its transformer and calls the mod's entrypoints.
package net.fabricmc.loader;

import com.google.gson.*;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class Loader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    public static final List<Object> entrypoints = new ArrayList<>();
    private static final List<Config> configs = new ArrayList<>();
    public static final FabricDataGenerator dataGenerator = new FabricDataGenerator();
    private static Throwable failure;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    IConsumer<Phase> phases;

    public static void main(String[] args) throws Throwable {
        load();
        Class.forName("net.minecraft.class_1937"); // the first game class selects the mixin configs
        MixinEnvironment.getCurrentEnvironment().audit();
        if (failure != null) throw failure;
        appliedMixins().forEach((target, mixins) -> System.out.println("Applied to " + target + ": " + mixins));
    }

    public static Map<String, List<String>> appliedMixins() throws ClassNotFoundException {
        Map<String, List<String>> applied = new TreeMap<>();
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                applied.put(target, Arrays.stream(Class.forName(target).getDeclaredMethods())
                        .map(method -> method.getAnnotation(MixinMerged.class)).filter(Objects::nonNull)
                        .map(MixinMerged::mixin).distinct().sorted().toList());
            }
        }
        return applied;
    }

    public static void load() throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Loader.class.getResourceAsStream("/fabric.mod.json"))) {
            mod = new JsonParser().parse(reader).getAsJsonObject();
        }
        System.setProperty("mixin.service", Loader.class.getName());
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        configs.addAll(Mixins.getConfigs());
        Loader service = (Loader) MixinService.getService();
        service.phases.accept(Phase.DEFAULT);
        IMixinTransformer transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only net/minecraft/ classes pass through Mixin here; Fabric Loader's Knot class
                // loader also transforms mod classes.
                if (!name.startsWith("net/minecraft/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // the JVM drops what a transformer throws: keep it for the start to rethrow
                    t.printStackTrace();
                    failure = t;
                    return null;
                }
            }
        });
        JsonObject points = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : points.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        // Client entrypoints run unconditionally here; Fabric Loader runs them only in a client
        // environment.
        for (JsonElement name : points.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        if (Boolean.getBoolean("fabric-api.datagen")) {
            for (JsonElement name : points.getAsJsonArray("fabric-datagen")) ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(dataGenerator);
        }
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        // Only class names with a public no-argument constructor work here; Fabric's default
        // language adapter also accepts static field and method references.
        Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
        System.out.println("Created entrypoint " + name.getAsString());
        entrypoints.add(entrypoint);
        return entrypoint;
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phases) { this.phases = phases; }

    @Override
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Override
    public String getName() { return "Fabric Loader stand-in"; }

    @Override
    public boolean isValid() { return true; }

    @Override
    public IClassProvider getClassProvider() { return this; }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override
    public ITransformerProvider getTransformerProvider() { return null; }

    @Override
    public IClassTracker getClassTracker() { return null; }

    @Override
    public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() { return List.of(); }

    @Override
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    @Override
    public URL[] getClassPath() { return new URL[0]; }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, getClass().getClassLoader()); }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, 0);
            return node;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }

    @Override
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    @Override
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }
}
