package unnamed;

/** Marks a title bar that carries the common menu popup (MenuPopupView). */
public interface MenuHeader {
}
