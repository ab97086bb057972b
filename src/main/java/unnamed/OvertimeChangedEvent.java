package unnamed;

/**
 * Posted on RxBus when the salary settings are saved, so screens that use the rates reload them.
 */
public class OvertimeChangedEvent {
}
