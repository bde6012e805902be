/*
 * Keeps a keyword search history through an ORMLite Dao for SearchHistory, capped at ten entries.
 * createSearchHistory reads the list newest-first (descending id) through queryHistory. It removes
 * an entry with the same keyword, or else the tenth entry, and saves the new entry with an id one
 * above the current highest, so id order is also recency order. On a SQLException, queries return
 * null, writes are skipped, and the error is only logged.
 */
package com.raltalia.android.shortrent.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.common.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao {

    private Logger logger = new Logger(SearchHistoryDao.class);

    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<SearchHistory, Integer> historyDao;

    /**
     * Cap used by createSearchHistory; the entry at index HISTORY_LENGHT - 1 of the newest-first
     * list is the one dropped.
     */
    private final int HISTORY_LENGHT = 10;

    public SearchHistoryDao(DatabaseHelper helper) {
        try {
            historyDao = helper.getDao(SearchHistory.class);
        } catch (SQLException e) {
            logger.e("创建SearchHistoryDao失败:%s", e.toString());
        }
    }

    /**
     * 查询所有
     */
    public List<SearchHistory> queryHistory() {
        logger.i("查询浏览记录");
        List<SearchHistory> list = null;
        try {
            QueryBuilder<SearchHistory, Integer> queryBuilder = historyDao.queryBuilder();
            // 根据id降序
            queryBuilder.orderBy("id", false);
            list = historyDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            logger.e("查询SearchHistory失败:%s", e.toString());
            logger.i("未查询到浏览记录");
        }
        return list;
    }

    /**
     * 查询指定keyword的搜索记录
     *
     * @param keyword
     */
    public SearchHistory queryHistoryByKeyword(String keyword) {
        logger.i("查询指定keyword的搜索记录");
        SearchHistory history = null;
        try {
            QueryBuilder<SearchHistory, Integer> queryBuilder = historyDao.queryBuilder();
            queryBuilder.where().eq("keyword", keyword);
            List<SearchHistory> list = historyDao.query(queryBuilder.prepare());
            if (list != null && list.size() > 0) {
                // No ordering is applied, so when several rows share a keyword the first row
                // returned by the query is used.
                history = list.get(0);
            }
        } catch (SQLException e) {
            logger.e("查询SearchHistory失败:%s", e.toString());
            logger.i("未查询到指点id的浏览记录");
        }
        return history;
    }

    /**
     * 删除
     */
    public void deleteHistory() {
        try {
            // Deletes exactly the rows that queryForAll read.
            List<SearchHistory> historyList = historyDao.queryForAll();
            historyDao.delete(historyList);
        } catch (SQLException e) {
            logger.e("删除SearchHistory失败:%s", e.toString());
        }
    }


    /**
     * 创建
     * 逻辑判断：
     * 1.进行搜索，当前搜索记录达到10条，删除最后一条的搜索记录，再创建新的id;
     * 2.进行搜索，当前搜索记录小于10条，创建新的id;
     * 3.进行搜索，存在已有的相同的关键字，删除该id
     */
    public void createSearchHistory(SearchHistory history) {
        logger.i("创建浏览记录,%s", history.getId());
        try {
            SearchHistory historyByKeyword = null;
            List<SearchHistory> historyList = queryHistory();
            historyByKeyword = queryHistoryByKeyword(history.getKeyword());
            // A repeated keyword removes its old entry instead of the oldest, so the count stays
            // the same. Example: with ids 10..1 stored, a new keyword deletes index 9 (id 1) and
            // the new entry gets id 11. If the keyword matches id 4, id 4 is deleted and the new
            // entry still gets id 11.
            if (historyByKeyword != null) {
                historyDao.delete(historyByKeyword);
            } else if (historyList != null && historyList.size() >= HISTORY_LENGHT) {
                historyDao.delete(historyList.get(HISTORY_LENGHT - 1));
            }

            int id = 0;

            // historyList was read before the deletions, so the next id is the old maximum plus
            // one even when that row was just deleted. An empty or failed list gives id 1.
            if (historyList != null && historyList.size() > 0) {
                id = historyList.get(0).getId();
            }
            id++;
            history.setId(id);
            historyDao.create(history);
        } catch (SQLException e) {
            logger.e("创建SearchHistory失败:%s", e.toString());
        }

    }

    /**
     * 更新
     */
    public void updateHistory(SearchHistory history) {
        try {
            historyDao.createOrUpdate(history);
        } catch (SQLException e) {
            logger.e("更新SearchHistory失败:%s", e.toString());
        }
    }

}
