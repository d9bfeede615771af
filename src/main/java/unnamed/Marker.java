/*
 * Adds only a visible flag to MapObject; hidden markers stay stored but undrawn.
 */
package unnamed;

/**
 * A marker of a zone (packet -93): kind, id and cell, visible until hidden. The zone view shows
 * each visible marker as a MarkerSprite.
 */
public final class Marker extends MapObject
{
	public boolean visible;
}
