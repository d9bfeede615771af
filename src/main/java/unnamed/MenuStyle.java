/*
 * Holds one mutable static value and no logic of its own.
 */
package unnamed;

/**
 * Row height of menu lists, before Config.scale.
 */
public final class MenuStyle
{
	public static int rowHeight = 20;
}
