package unnamed;

/**
 * Another name of Record, read for its team by ItemPanel.
 */
public class ItemBase extends MessageRecord
{
}
