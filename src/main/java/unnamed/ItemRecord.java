package unnamed;

/**
 * Another name of Record: the records the shop lists (ItemDatabase.records). Every decoded record
 * is made as an ItemRecord so that it is also a MessageRecord, an ItemBase and a Record.
 */
public class ItemRecord extends ItemBase
{
}
