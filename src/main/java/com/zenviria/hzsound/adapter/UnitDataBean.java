/*
 * Holds one function card's data (id, name, background image, color, description) and converts it
 * to and from JSONObject. The background image can be stored both as a numeric resource id and as
 * a resource name. When a name is present, reading JSON resolves it against the app's current
 * resources through the application-wide context, so a saved id is used only when the name is
 * empty. toJSON writes every key and uses empty strings for a missing name or description, so its
 * output can be read back by the JSON constructor.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.zenviria.hzsound.UnitConverterApplication;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitDataBean implements Serializable {
    private static final String unitID_TAG = "unitID";
    private static final String unitName_TAG = "unitName";
    private static final String unitBGRes_TAG = "unitBGRes";
    private static final String unitBGResName_TAG = "unitBGResName";
    private static final String unitBGColor_TAG = "unitBGColor";
    private static final String des_TAG = "des";


    private int unitID;
    private String unitName;
    private int unitBGRes;
    private String unitBGResName; // 资源名称，用于按名称查找资源 ID
    private int unitBGColor;
    private String des;


    public UnitDataBean() {
    }

    /**
     * unitID, unitBGColor and unitName are required, and getInt or getString throws JSONException
     * when any of them is missing. des is optional and stays null when absent.
     */
    public UnitDataBean(JSONObject jsonObject) throws JSONException {
        unitID = jsonObject.getInt(unitID_TAG);
        unitBGColor = jsonObject.getInt(unitBGColor_TAG);
        unitName = jsonObject.getString(unitName_TAG);
        if(jsonObject.has(des_TAG)){
            des = jsonObject.getString(des_TAG);
        }

        // 尝试获取 unitBGResName，如果存在则通过名称获取资源 ID
        if (jsonObject.has(unitBGResName_TAG)) {
            unitBGResName = jsonObject.getString(unitBGResName_TAG);
            // An empty name falls back to the stored id, and optInt gives 0 if unitBGRes is
            // missing too. A non-empty name that matches no resource gives 0 rather than the
            // stored id.
            unitBGRes = unitBGResName.isEmpty() ? jsonObject.optInt(unitBGRes_TAG)
                    : getResIdByName(unitBGResName);
        } else {
            // Without a name key, unitBGRes is required and its absence throws.
            unitBGRes = jsonObject.getInt(unitBGRes_TAG);
        }
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(unitID_TAG, unitID);
        jsonObject.put(unitBGColor_TAG, unitBGColor);
        jsonObject.put(unitBGRes_TAG, unitBGRes);
        
        // 保存资源名称，为空时保存空字符串
        jsonObject.put(unitBGResName_TAG, unitBGResName != null ? unitBGResName : "");

        jsonObject.put(unitName_TAG, unitName);

        jsonObject.put(des_TAG,   des != null ? des : "");

        return jsonObject;
    }

    /**
     * 根据资源名称获取资源 ID
     * @param resName 资源名称
     * @return 资源 ID，如果找不到返回 0
     */
    private static int getResIdByName(String resName) {
        // Returns 0 for every failure, the same value getIdentifier gives for no match, so callers
        // can test for one value.
        if (resName == null || resName.isEmpty()) {
            return 0;
        }
        
        Context context = UnitConverterApplication.getGlobalContext();
        // Returns 0 when no application context is available, so the resource lookup is skipped.
        if (context == null) {
            return 0;
        }
        
        Resources resources = context.getResources();
        // 先尝试 mipmap 目录
        int resId = resources.getIdentifier(resName, "mipmap", context.getPackageName());
        if (resId == 0) {
            // 如果 mipmap 中找不到，再尝试 drawable 目录
            resId = resources.getIdentifier(resName, "drawable", context.getPackageName());
        }
        return resId;
    }


    public int getUnitID() {
        return unitID;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitBGRes() {
        return unitBGRes;
    }

    public void setUnitBGRes(int unitBGRes) {
        this.unitBGRes = unitBGRes;
    }

    public String getUnitBGResName() {
        return unitBGResName;
    }

    public void setUnitBGResName(String unitBGResName) {
        this.unitBGResName = unitBGResName;
    }

    public int getUnitBGColor() {
        return unitBGColor;
    }

    public void setUnitBGColor(int unitBGColor) {
        this.unitBGColor = unitBGColor;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
