package unnamed;

/**
 * A thing of the farm that stays where it is built and is not sprayed.
 */
public class FixedObject extends Unit
{
}
