// Stand-in for Minecraft's ArmorMaterials.
package net.minecraft;

public enum class_1740 implements class_1741 {
    field_7897, field_7892, field_7889, field_21977
}
