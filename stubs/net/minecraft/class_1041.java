// Stand-in for Minecraft's Window.
package net.minecraft;

public class class_1041 {}
