/*
 * Keeps a list of order-success records, one per room, serialized as a single ArrayList into one
 * app-private file, and answers whether a room has a record younger than three days. Every public
 * method reads the whole list from the file, changes it in memory and writes the whole list back,
 * so the file is the only state shared between calls. A missing or unreadable file reads as null,
 * which callers treat as having no records.
 */
package com.raltalia.android.shortrent.utils;

import android.text.TextUtils;

import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OrderSuccessStatisticsUtil {
	private static final String filePath = "/data/data/" + "com.raltalia.android.shortrent" + "/wap_info";
	private static final String fileName = "wap_info";
	// 3天 3 *24 *60 * 60 秒
	private static final int timeSpan = 259200;

	/**
	 * 添加到记录中
	 */
	public static void addStatisticsToList(OrderSuccessStatisticsBean obj) {

		ArrayList<OrderSuccessStatisticsBean> tempList = new ArrayList<OrderSuccessStatisticsBean>();
		List<OrderSuccessStatisticsBean> list = getStatisticsList();

		if (null != list) {
			for (OrderSuccessStatisticsBean listObj : list) {

				// Skips any earlier record for the same room, so each room keeps at most one
				// record, and the new one is appended last.
				if (listObj.getRoomId() != obj.getRoomId()) {
					tempList.add(listObj);
				}

			}
			list.clear();
			list.addAll(tempList);
			list.add(obj);

		} else {
			list = new ArrayList<OrderSuccessStatisticsBean>();
			list.add(obj);
		}

		saveStatisticsList(list);
	}

	/**
	 * 保存
	 */
	private static void saveStatisticsList(List<OrderSuccessStatisticsBean> list) {
		// A null list deletes the file; otherwise the whole list replaces the file's content.
		if (list == null) {
			// 删除该文件
			if (TextUtils.isEmpty(filePath)) {
				return;
			}

			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}

		} else {
			if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)
					|| TextUtils.isEmpty(filePath)) {
				return;
			}
			try {
				// Write failures are ignored, so the caller gets no sign that saving failed.
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
				out.writeObject(list);
				out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获得记录列表
	 */
	@SuppressWarnings("unchecked")
	private static List<OrderSuccessStatisticsBean> getStatisticsList() {
		ArrayList<OrderSuccessStatisticsBean> obj = null;
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
			return obj;
		}
		FileInputStream fis = null;
		// Any failure, such as a missing file or a class that no longer matches, leaves obj as
		// null.
		try {
			fis = new FileInputStream(filePath);
			ObjectInputStream in = new ObjectInputStream(fis);
			obj = (ArrayList<OrderSuccessStatisticsBean>) in
					.readObject();
			in.close();
		} catch (Exception e) {

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return obj;

	}

	/**
	 * 查找结果
	 */
	public static OrderSuccessStatisticsBean getCheckResult(long roomId){
		OrderSuccessStatisticsBean result = null;
		List<OrderSuccessStatisticsBean> list = getStatisticsList();
		if (null != list) {
			for (OrderSuccessStatisticsBean obj : list) {
				long timeLong = System.currentTimeMillis();

				if (obj.getRoomId() == roomId) {
					// Elapsed milliseconds are cut to whole seconds before comparing, so a record
					// saved 259,200,999 ms ago gives 259200 and still counts. An expired match is
					// deleted from the file and null is returned.
					if ((timeLong - obj.getTime()) / 1000 <= timeSpan) {
						result = obj;
						break;
					} else {
						// 删除
						removeStatistics(roomId);
						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 * 删除对应记录
	 */
	public static void removeStatistics(long roomId){
		List<OrderSuccessStatisticsBean> list = getStatisticsList();
		List<OrderSuccessStatisticsBean> tempList = new ArrayList<OrderSuccessStatisticsBean>();
		if (null != list) {

			// Matches are collected first and removed after the loop, because removing inside a
			// for-each loop would throw ConcurrentModificationException.
			for (OrderSuccessStatisticsBean obj : list) {
				if (obj.getRoomId() == roomId) {
					tempList.add(obj);
				}
			}

			list.removeAll(tempList);
			saveStatisticsList(list);
		}
	}

	/**
	 * 删除超时记录
	 */
	public static void removeTimeOutObj() {
		// 获取记录
		List<OrderSuccessStatisticsBean> list = getStatisticsList();
		List<OrderSuccessStatisticsBean> tempList = new ArrayList<OrderSuccessStatisticsBean>();
		if (null != list) {
			// 遍历所有记录

			for (OrderSuccessStatisticsBean obj : list) {
				// 遍历 超时的记录
				long timeLong = System.currentTimeMillis();
				// Records exactly at the limit are kept; only those older than 259200 whole
				// seconds are removed.
				if ((timeLong - obj.getTime()) / 1000 > timeSpan) {
					tempList.add(obj);
				}
			}

			// 删除
			list.removeAll(tempList);
			saveStatisticsList(list);
		}

	}
	
}
