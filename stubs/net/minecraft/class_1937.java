// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    public final List<class_2338> fires = new ArrayList<>();
    private final class_5819 random;

    public class_1937(long seed) { random = new class_5819(seed); }

    public class_5819 method_8409() { return random; }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /**
     * Only records the event; Minecraft plays it to nearby players.
     */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }
}
