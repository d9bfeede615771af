/*
 * Plain holder of an index, five strings and an untyped Vector.
 */
package unnamed;

import java.util.Vector;

public final class MessageInfo
{
	public int index;
	public String title;
	public String subtitle;
	public String body;
	public String footer;
	public String label;
	public Vector entries;
}
