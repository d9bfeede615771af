package unnamed;

/**
 * Another name of Record.
 */
public class ItemBase extends MessageRecord
{
}
