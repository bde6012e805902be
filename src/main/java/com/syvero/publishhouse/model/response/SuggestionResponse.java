/*
 * Serializable wrapper for a list of MapSuggestion entries and a package-private success flag.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

public class SuggestionResponse implements Serializable {

    static final long serialVersionUID = -5296587575648558530L;
    boolean isSuccess;
    public List<MapSuggestion> list;

}
