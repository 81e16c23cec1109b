/*
 * Builds and caches the category list shown on the meditation screen. init asks
 * DefaultProgramsBuilder for a map of program names to ProgramMeta and groups the entries by
 * category. It attaches each Program that can be resolved, then calls sortVipToEnd on every group.
 * The results live in static fields, so every caller of getCategoryGroupList gets the same list
 * instance, built on first use.
 */
package com.zenviria.hzsound.home.meditation;

import android.content.Context;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.home.meditation.data.DefaultProgramsBuilder;
import com.zenviria.hzsound.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class MeditationDataManager {
    /**
     * Null until init runs; MeditationAdapter receives this same instance.
     */
    static ArrayList<CategoryGroup> allProgramCategories;
    static Map<String, ProgramMeta> programNameToMetaMap;

    /**
     * Private, so the holder's instance is the only one.
     */
    private MeditationDataManager() {
    }

    /**
     * Uses the holder-class idiom: the instance is created when MeditationDataManagerHolder is
     * first loaded, which the JVM does once.
     */
    public static MeditationDataManager getInstance() {
        return MeditationDataManagerHolder.instance;
    }

    public ArrayList<CategoryGroup> getCategoryGroupList(Context context) {

        // Builds lazily on the first request; later calls return the cached list without using the
        // Context.
        if (allProgramCategories == null) {
            init(context);
        }
        return allProgramCategories;
    }

    public void init(Context context) {
        programNameToMetaMap = DefaultProgramsBuilder.getProgramMethods(context);
        for (Map.Entry<String, ProgramMeta> entry : programNameToMetaMap.entrySet()) {
            LogUtils.SmingE("programNameToMetaMap  Key: " + entry.getKey() + ", Value: " + entry.getValue().toString());
        }
        // Replaces any earlier list, so a second init gives later callers a new instance while
        // older references keep the old one.
        allProgramCategories = new ArrayList<>();
        for (String programName : programNameToMetaMap.keySet()) {
            ProgramMeta programMeta = programNameToMetaMap.get(programName);
            String groupName = programMeta.getCat().toString();
            int groupIndex = -1;
            // Finds the group by linear search on its name. Groups are ordered by the first
            // appearance of each category in the map's iteration order.
            for (int i = 0; i < allProgramCategories.size(); i++) {
                if (allProgramCategories.get(i).getName().equals(groupName)) {
                    groupIndex = i;
                    break;
                }
            }
            CategoryGroup group;
            if (groupIndex < 0) {
                group = new CategoryGroup(groupName);
                try {
                    // Looks up a display name by reflection from a string resource named group_
                    // plus the lower-cased group name; if no such field exists, the exception is
                    // ignored and no nice name is set here.
                    String cat = "group_" + groupName.toLowerCase();
                    Field stringField = R.string.class.getField(cat);
                    int stringResId = stringField.getInt(null);
                    group.setNiceName(context.getString(stringResId));
                } catch (Exception ignored) {
                }
                // The group is added before its first Program is checked, so a category whose
                // programs all lack data still appears, empty.
                allProgramCategories.add(group);
            } else {
                group = allProgramCategories.get(groupIndex);
            }
            Program programData = DefaultProgramsBuilder.getProgram(programMeta);
            if (programData != null) {
                group.add(programMeta, programData);
            }
        }

        for (CategoryGroup group : allProgramCategories) {
            group.sortVipToEnd();
        }
    }

    private static class MeditationDataManagerHolder {
        private static MeditationDataManager instance = new MeditationDataManager();
    }
}
