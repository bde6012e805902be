/*
 * Keeps a search keyword history with ORMLite, with ids in descending order standing for recency.
 * createSearchHistory ties the other queries together: it reads the id-descending list and any row
 * with the same keyword, removes the duplicate or trims the tenth entry, then inserts with the
 * next id. Every method catches SQLException, logs it and returns null or nothing.
 */
package com.raltalia.android.shortrent.searchhistory;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao
{
    private Logger logger = new Logger(SearchHistoryDao.class);

    /**
     * Size at which createSearchHistory starts dropping a row; index HISTORY_LENGHT - 1 is the
     * tenth newest.
     */
    private static final int HISTORY_LENGHT = 10;

    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<SearchHistory, Integer> historyDao = null;

    public SearchHistoryDao(DatabaseHelper helper)
    {
        try
        {
            historyDao = helper.getDao(SearchHistory.class);
        }
        catch (SQLException e)
        {
            logger.e("创建SearchHistoryDao失败:%s", e.toString());
        }
    }

    /**
     * 查询浏览记录,按id降序排列
     */
    public List<SearchHistory> queryHistory()
    {
        logger.i("查询浏览记录");

        List<SearchHistory> history = null;
        try
        {
            QueryBuilder<SearchHistory, Integer> queryBuilder = historyDao.queryBuilder();
            // false means descending, so index 0 holds the highest id, which createSearchHistory
            // uses to derive the next id.
            queryBuilder.orderBy("id", false);
            history = historyDao.query(queryBuilder.prepare());
        }
        catch (SQLException e)
        {
            logger.e("查询SearchHistory失败:%s", e.toString());
            logger.i("未查询到浏览记录");
        }

        // Null when the query fails, so callers must check for null as well as for an empty list.
        return history;
    }


    /**
     * 查询指定keyword的记录
     */
    public SearchHistory queryHistoryByKeyword(String keyword)
    {
        logger.i("查询指定keyword的搜索记录");

        SearchHistory history = null;
        try
        {
            QueryBuilder<SearchHistory, Integer> queryBuilder = historyDao.queryBuilder();
            queryBuilder.where().eq("keyword", keyword);
            final List<SearchHistory> historys = historyDao.query(queryBuilder.prepare());
            // If several rows share the keyword only the first returned is used; null means no
            // match or a failed query.
            if (historys != null && historys.size() > 0)
            {
                history = historys.get(0);
            }
        }
        catch (SQLException e)
        {
            logger.e("查询SearchHistory失败:%s", e.toString());
            logger.i("未查询到指点id的浏览记录");
        }

        return history;
    }

    /**
     * 删除浏览记录
     */
    public void deleteHistory()
    {
        try
        {
            // Loads every row and deletes that collection, emptying the table.
            List<SearchHistory> history = historyDao.queryForAll();
            historyDao.delete(history);
        }
        catch (SQLException e)
        {
            logger.e("删除SearchHistory失败:%s", e.toString());
        }
    }

    public void createSearchHistory(SearchHistory searchHistory)
    {
        logger.i("创建浏览记录,%s", searchHistory.getId());
        int curId = 0;
        try
        {
            // Read before any delete below, so index 0 still gives the highest stored id even if
            // that row is removed.
            List<SearchHistory> histories = queryHistory();

            SearchHistory history = queryHistoryByKeyword(searchHistory.getKeyword());

            // A repeated keyword is only moved to the front, so the size stays the same and
            // nothing else is dropped; otherwise, with ten or more rows, the row at index 9 goes.
            // Example: ids 10 down to 1 and a new keyword delete id 1 and insert id 11.
            if (history != null)
            {
                //如果列表中已有相同的keyword，删除旧记录，新记录放到第一个位置
                historyDao.delete(history);
            }
            else if (histories != null && histories.size() >= HISTORY_LENGHT)
            {
                //删除最后一个
                historyDao.delete(histories.get(HISTORY_LENGHT - 1));
            }

            //获取最新的id
            if (histories != null && histories.size() > 0)
            {
                curId = histories.get(0).getId();
            }

            // Highest existing id plus one, or 1 on an empty table, so the newest search sorts
            // first in queryHistory.
            searchHistory.setId(curId + 1);

            historyDao.create(searchHistory);
        }
        catch (SQLException e)
        {
            logger.e("创建SearchHistory失败:%s", e.toString());
        }
    }

    /**
     * 更新浏览记录
     *
     * @param searchHistory
     */
    public void updateHistory(SearchHistory searchHistory)
    {
        try
        {
            // createOrUpdate inserts when no row has this id and updates the existing row
            // otherwise.
            historyDao.createOrUpdate(searchHistory);
        }
        catch (SQLException e)
        {
            logger.e("更新SearchHistory失败:%s", e.toString());
        }
    }
}
