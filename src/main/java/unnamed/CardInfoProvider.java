package unnamed;

/**
 * A bean that gives the card it is shown on its CardInfo itself.
 */
public interface CardInfoProvider {
    CardInfo getCardInfo();
}
