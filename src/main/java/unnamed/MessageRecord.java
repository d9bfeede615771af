package unnamed;

/**
 * Another name of Record: the records ImageDrawer serves (getRecord, getItem).
 */
public class MessageRecord extends Record
{
}
