/*
 * Adds only a start time to a fixed object; it stays zero until something assigns it.
 */
package unnamed;

/**
 * A fixed thing an item of type 4 works on: ResultAction marks it active from startTime on.
 */
public class TargetUnit extends FixedObject
{
	public long startTime;
}
