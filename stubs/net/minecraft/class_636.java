// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft;

public class class_636 {
}
