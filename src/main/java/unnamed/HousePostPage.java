package unnamed;

/** A step page of the house publishing screen (HousePostStepActivity): location, details, description, facilities. */
public class HousePostPage extends BasePage {
}
