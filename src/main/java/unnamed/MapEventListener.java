package unnamed;

import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.List;

/**
 * Receives what happens on a map page (BMapFragment): the place suggestions for the typed text
 * (null clears them), the start of a move (it cancels the lookup in progress), the end of each
 * move (the target under the center changed) and the map settling after a move.
 */
public interface MapEventListener {

    void onSuggestions(List<MapSuggestion> suggestions);

    void onSearchCancelled();

    void onMapMoveFinished();

    void onMapIdle();
}
