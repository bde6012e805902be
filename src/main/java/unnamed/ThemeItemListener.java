package unnamed;

import com.syvero.hotel.model.theme;

/**
 * Told which theme of a theme list was tapped, with the title of its group.
 */
public interface ThemeItemListener {
    void onThemeItemClick(String tittle, theme theme);
}
