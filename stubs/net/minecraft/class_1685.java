// Stand-in for Minecraft's TridentEntity.
package net.minecraft;

public class class_1685 extends class_1665 {
}
