/*
 * Shows one theme group as a list. onCreateView turns each theme of the group passed in the
 * arguments into a row for ThemeAdapter, and gives the adapter this fragment as its click
 * listener. A tapped theme comes back through onThemeItemClick, which opens the theme's detail
 * activity with its id and a source label.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.model.MyDefinedTheme;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the city exploration: the themes of a theme group (argument "themes"); a tapped
 * theme opens its detail page.
 */
public class ThemeFragment extends Fragment implements ThemeItemListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // With no arguments or no group, the list is simply empty.
        ThemeGroup group = getArguments() == null ? null : (ThemeGroup) getArguments().getSerializable("themes");
        List<MyDefinedTheme> rows = new ArrayList<>();
        if (group != null && group.list != null) {
            // Each theme gets its own row of type 1, titled with the group name, so a group of
            // three themes gives three rows.
            for (theme item : group.list) {
                MyDefinedTheme row = new MyDefinedTheme();
                row.setType(1);
                row.setTittle(group.name);
                row.addTheme(item);
                rows.add(row);
            }
        }
        list.setAdapter(new ThemeAdapter(inflater.getContext(), rows, list, this));
        return list;
    }

    @Override
    public void onThemeItemClick(String tittle, theme theme) {
        Intent intent = new Intent(getContext(), ThemeDetailActivity.class);
        Bundle data = new Bundle();
        data.putInt("id", theme.id);
        // The label joins a fixed prefix, the group title and the theme name with hyphens.
        data.putString("from", "城市探索-" + tittle + "-" + theme.name);
        intent.putExtras(data);
        startActivity(intent);
    }
}
