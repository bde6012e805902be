/*
 * Thin facade that builds a SearchHistoryDao from the given DatabaseHelper and forwards add, list
 * and clear calls to it, so callers get its behaviour: adding trims and reorders, and listing
 * returns newest first or null on failure. The Context is only stored and returned.
 */
package com.raltalia.android.shortrent.searchhistory;

import android.content.Context;

import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.database.DatabaseHelper;

import java.util.List;

public class SearchHistoryManager
{
    /*Context*/
    private Context context;

    private SearchHistoryDao searchHistoryDao;

    public SearchHistoryManager(Context context, DatabaseHelper databaseHelper)
    {
        this.context = context;
        searchHistoryDao = new SearchHistoryDao(databaseHelper);
    }

    public Context getContext()
    {
        return context;
    }

    public SearchHistoryDao getHistoryDao()
    {
        return searchHistoryDao;
    }

    public void addSearchHistory(SearchHistory searchHistory)
    {
        getHistoryDao().createSearchHistory(searchHistory);
    }

    public List<SearchHistory> getSearchHistory()
    {
        return getHistoryDao().queryHistory();
    }

    public void clearSearchhistory()
    {
        getHistoryDao().deleteHistory();
    }

}
