/*
 * Stores the new-home UnitDataBean list as one JSON array string under key_new_home_items in the
 * sp_file_name preferences, and rebuilds the beans on load; each save replaces the whole stored
 * list.
 */
package com.zenviria.hzsound.utils;

import com.zenviria.hzsound.adapter.UnitDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewHomeDataHelper {

    /** 列表数据用的键名 */
    private static final String KEY_NEW_HOME_ITEMS = "key_new_home_items";

    /** 保存到 SP（只负责存数据，不写任何 UI 逻辑） */
    public static void saveItems(List<UnitDataBean> items) {
        JSONArray jsonArray = new JSONArray();
        for (UnitDataBean item : items) {
            // An item whose toJSON throws is skipped, and the remaining items are still saved.
            try {
                jsonArray.put(item.toJSON());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SPUtils.saveValue("sp_file_name", KEY_NEW_HOME_ITEMS, jsonArray.toString());
    }

    /** 从 SP 里读取数据（只负责读取，不写 UI） */
    public static List<UnitDataBean> loadItems() {
        List<UnitDataBean> items = new ArrayList<>();
        String jsonStr = SPUtils.getString("sp_file_name", KEY_NEW_HOME_ITEMS, "");
        // When nothing has been saved yet, an empty list is returned.
        if (jsonStr.isEmpty()) return items;
        // Bad JSON stops parsing, and any items read before the failing element are returned.
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                UnitDataBean bean = new UnitDataBean(jsonArray.getJSONObject(i));
                items.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    /** 判断 unitId 是否已经在列表里 */
    public static boolean isItemExists(List<UnitDataBean> list, int unitId) {
        // Linear scan comparing unit ids; an empty list gives false.
        for (UnitDataBean bean : list) {
            if (bean.getUnitID() == unitId) return true;
        }
        return false;
    }
}
