package unnamed;

/**
 * A unit of the farm that is never sold (CollectTask skips it).
 */
public class SpecialUnit extends Unit
{
}
