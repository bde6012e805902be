package unnamed;

/** A step page of house publishing that hosts a form holder; its first edit is counted (ProjectNavigator.notifyEdited). */
public interface PublishHost extends TrackedPage {
}
